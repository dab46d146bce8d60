/*
 * An ImageView that clips what it draws to a circle centred in the view, whose diameter is the
 * shorter side.
 */
package com.quarotec.magnetictherapy.customView.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is clipped to the largest centred circle (avatars).
 */
public class CircleImg extends ImageView {

    private final Path mClip = new Path();

    public CircleImg(Context context) {
        super(context);
    }

    public CircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Reset before each draw so circles from earlier sizes don't pile up in the path. For a
        // 200 by 100 view the circle has centre (100, 50) and radius 50.
        mClip.reset();
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // The save count lets restoreToCount drop the clip, so nothing drawn after this view's
        // content is cut to the circle.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
