/*
 * On its first draw, a LinearLayout that records the hardware canvas's maximum bitmap width and
 * height into MaxTextureSize on API 14 and later.
 */
package com.mivorio.dev707059.app785426;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int flags) {
        super(context, attrs, flags);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            MaxTextureSize.width = canvas.getMaximumBitmapWidth();
            MaxTextureSize.height = canvas.getMaximumBitmapHeight();
        }

        // Asks the framework to skip this view's onDraw from now on; the constructors enable
        // drawing, because a LinearLayout otherwise skips onDraw.
        setWillNotDraw(true);
    }
}
