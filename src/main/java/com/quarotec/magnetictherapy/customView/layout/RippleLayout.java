/*
 * Runs one ValueAnimator that loops a fraction from 0 to 1 every three seconds and redraws on each
 * update. onDraw turns that fraction into three evenly spaced rings that grow and fade. Stopping
 * the animation, or detaching from the window, cancels the animator and clears it, so the next
 * draw paints nothing.
 */
package com.quarotec.magnetictherapy.customView.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Draws rings spreading from its child's edge to its own edge while the ripple animation runs.
 */
public class RippleLayout extends RelativeLayout {

    private static final int RIPPLES = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public RippleLayout(Context context) {
        this(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFE84C6B);
        // ViewGroups skip onDraw by default, so without this no ring would ever be drawn.
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        // A call made while the animation is already running does nothing, so repeated starts do
        // not stack animators.
        if (mAnimator != null) return;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(3000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopRippleAnimation() {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = null;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimator == null) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        // Rings start at half the first child's smaller side, or at the centre when there is no
        // child.
        float min = getChildCount() > 0 ? Math.min(getChildAt(0).getWidth(), getChildAt(0).getHeight()) / 2f : 0;
        for (int i = 0; i < RIPPLES; i++) {
            // Each ring is offset by a third of the cycle and wraps with % 1, so at fraction 0.5
            // the rings sit at 0.5, 0.83 and 0.17. Alpha falls from 150 at the inner edge to 0 at
            // the outer edge.
            float f = (mFraction + i / (float) RIPPLES) % 1f;
            mPaint.setAlpha((int) (150 * (1 - f)));
            canvas.drawCircle(cx, cy, min + (max - min) * f, mPaint);
        }
    }
}
