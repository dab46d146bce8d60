package com.quarotec.magnetictherapy.customView.widgets;

import android.content.res.Resources;
import android.view.MotionEvent;

/**
 * Tells a horizontal pull from the down point to the latest move point: more than 10 dp sideways
 * and more sideways than vertical.
 */
public class GestureUtils {

    public enum Gesture {
        PullLeft, PullRight
    }

    private final float mSlop = 10 * Resources.getSystem().getDisplayMetrics().density;
    private float mDownX, mDownY, mMoveX, mMoveY;

    public void actionDown(MotionEvent event) {
        mDownX = mMoveX = event.getX();
        mDownY = mMoveY = event.getY();
    }

    public void actionMove(MotionEvent event) {
        mMoveX = event.getX();
        mMoveY = event.getY();
    }

    public boolean getGesture(Gesture gesture) {
        float dx = mMoveX - mDownX;
        if (Math.abs(dx) <= mSlop || Math.abs(dx) <= Math.abs(mMoveY - mDownY)) return false;
        return gesture == Gesture.PullLeft ? dx < 0 : dx > 0;
    }
}
