/*
 * Draws a toggle whose only state is mOpened. performClick flips that state and redraws. onDraw
 * paints the track colour and the thumb position from the state, at the size onMeasure chose.
 */
package com.quarotec.magnetictherapy.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off toggle drawn as a track with a round thumb. A click flips it before the click listener
 * runs; setOpened sets it without notifying anyone.
 */
public class SwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain View ignores taps unless it is clickable, so without this performClick and the
        // click listener would never run.
        setClickable(true);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOpened(!mOpened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Asks for 48×28 dp, which resolveSize keeps unless the parent's spec fixes or caps the
        // size; at density 2.0 this is 96×56 px.
        setMeasuredDimension(resolveSize((int) (48 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so both track ends are semicircles. The thumb centre sits r from
        // the chosen end and its radius is r − pad; for example, h 56 gives r 28, pad 5.6 and a
        // thumb radius of 22.4.
        float h = getHeight(), w = getWidth(), r = h / 2, pad = h / 10;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? 0xFF4EBB7F : 0xFFCCCCCC);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(mOpened ? w - r : r, r, r - pad, mPaint);
    }
}
