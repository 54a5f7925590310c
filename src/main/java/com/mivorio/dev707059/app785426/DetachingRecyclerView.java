/*
 * A RecyclerView that lets go of its adapter each time it is removed from the window.
 */
package com.mivorio.dev707059.app785426;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Detaches the adapter when the view is detached from the window
 */
public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true also removes and recycles the views already laid out. Nothing restores the
        // adapter on reattach, so code that shows this view again has to set one again.
        swapAdapter(null, true);
    }
}
