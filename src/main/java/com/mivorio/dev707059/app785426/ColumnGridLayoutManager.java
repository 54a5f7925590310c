package com.mivorio.dev707059.app785426;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid layout manager that can widen the suggested span count to fit the RecyclerView's actual
 * width once the view has been laid out.
 */
public class ColumnGridLayoutManager extends GridLayoutManager{
    protected WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Mirrors the suggestion last passed to setSpanCount. Calculated counts bypass it, so every
     * recalculation starts from the suggestion.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Starts empty so calculateSpanCount returns the suggestion unchanged until the manager is
        // attached.
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    /**
     * This method calculates best span count based on the suggested spanCount.
     *
     * @param suggestedSpanCount Suggested spanCount in standard. If screen width is available then it will be used to calculate new value
     * @return Calculated span count based on suggested spanCount value
     */
    protected final int calculateSpanCount(int suggestedSpanCount){
        int result = suggestedSpanCount;
        RecyclerView recyclerView = recyclerViewRef.get();
        if(recyclerView != null){
            int width = recyclerView.getWidth();
            if(width == 0){
                // Width is zero before the first layout, so the listener repeats the calculation
                // after a layout pass.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            }else{
                Context context = recyclerView.getContext();
                if(ScreenUtils.isScreenWidthAvailable(context))
                {
                    width = recyclerView.getWidth();
                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    // Target column width is the screen split into the suggested columns. Example:
                    // screen 1080 and 2 columns give a hint of 540. A view 1920 wide scores 420,
                    // 100 and 60 at 2, 3 and 4 columns, then 156 at 5, so 4 wins.
                    int widthHint = (screenWidth / result);
                    int imageSpanCount = result;
                    int lastScore = Integer.MAX_VALUE;
                    int bestScore = Integer.MAX_VALUE;
                    // Try up to 9 extra columns and keep the one whose width is closest to the hint
                    for(int i = 0; i < 9; i++) {
                        int newImageWidth = width / (result + i);
                        int currentScore = Math.abs(newImageWidth - widthHint);
                        if(currentScore < bestScore){
                            bestScore = currentScore;
                            imageSpanCount = result + i;
                        }else if(currentScore > lastScore){
                            break;
                        }
                        lastScore = currentScore;
                    }
                    // The result is never below the suggestion.
                    result = imageSpanCount;
                }
                else
                {
                    width = recyclerView.getWidth();
                }
            }
        }
        return result;
    }

    /*
        Protected
    */

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            // removeGlobalOnLayoutListener is the only removal method below API 16. Removing first
            // makes the listener fire once per registration.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }else{
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }

    }

    /*
        Public API
    */

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Stored before calculating so calculateSpanCount can read the view's width.
        recyclerViewRef = new WeakReference<RecyclerView>(view);
        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        //clearing for memory leaks
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

}
