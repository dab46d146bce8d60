/*
 * Lets a screen be dismissed by dragging it to the right. onInterceptTouchEvent takes the gesture
 * from child views once it is clearly a rightward swipe, and onTouchEvent then moves the whole
 * layout with the finger. On release the layout either animates off to the right and calls the
 * listener, or animates back to 0. Both methods share the down position recorded at ACTION_DOWN.
 */
package com.quarotec.magnetictherapy.ui.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Follows a rightward drag; released past a third of its width it slides out and reports
 * onSlidingFinish, otherwise it slides back.
 */
public class SlidingFinishLayout extends RelativeLayout {

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }

    private final int mSlop;
    private OnSlidingFinishListener mListener;
    private float mDownX, mDownY;

    public SlidingFinishLayout(Context context) {
        this(context, null);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The distance a finger must travel before movement counts as a drag, scaled for the
        // screen's density.
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                // Intercepts only when the rightward move exceeds both the slop and the vertical
                // move. With a slop of 24, dx 30 and dy 10 takes over, while leftward or mostly
                // vertical moves stay with the children.
                return dx > mSlop && dx > Math.abs(ev.getRawY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to 0, so dragging back past the starting point never moves the layout left.
        float dx = Math.max(0, event.getRawX() - mDownX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down event, so the start point is recorded
                // here instead.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always springs back. With a width of 900, releasing at dx
                // 301 finishes, while releasing at dx 300 returns.
                if (dx > getWidth() / 3f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) mListener.onSlidingFinish();
                        }
                    });
                } else {
                    animate().translationX(0).setDuration(200);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this layout.
        return true;
    }
}
