// Stand-in for FloatWindow (com.yhao.floatwindow): one small view shown over the app's activities; it moves into
// whichever activity is in front, at the given size and position, while shown.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatWindow {
    private static FloatWindow sWindow;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mView;
    private final int mWidth, mHeight, mX, mY;
    private Activity mFront;
    private boolean mShowing;

    public static B with(Context context) {
        return new B(context);
    }

    public static FloatWindow get() {
        return sWindow;
    }

    private FloatWindow(B b) {
        mView = b.view;
        mWidth = b.width;
        mHeight = b.height;
        mX = b.x;
        mY = b.y;
        ((Application) b.context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle state) {
                    }

                    public void onActivityStarted(Activity a) {
                    }

                    public void onActivityResumed(Activity a) {
                        mFront = a;
                        attach();
                    }

                    public void onActivityPaused(Activity a) {
                        if (mFront == a) {
                            mFront = null;
                            detach();
                        }
                    }

                    public void onActivityStopped(Activity a) {
                    }

                    public void onActivitySaveInstanceState(Activity a, Bundle out) {
                    }

                    public void onActivityDestroyed(Activity a) {
                    }
                });
    }

    public void show() {
        onMain(true);
    }

    public void hide() {
        onMain(false);
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void onMain(final boolean show) {
        mShowing = show;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onMain(show);
                }
            });
            return;
        }
        if (mShowing) attach();
        else detach();
    }

    private void attach() {
        if (!mShowing || mFront == null || mView == null) return;
        ViewGroup content = mFront.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content == null || mView.getParent() == content) return;
        detach();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth, mHeight);
        lp.leftMargin = mX;
        lp.topMargin = mY;
        // Adds the view into the front activity's content layout, where the library adds it to the
        // WindowManager as a floating window of its own, so here it is gone whenever no activity
        // of the app is resumed.
        content.addView(mView, lp);
    }

    private void detach() {
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
    }

    public static class B {
        final Context context;
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x, y;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        public B setX(int x) {
            this.x = x;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        /** Accepted; the window is only ever shown inside the app. */
        public B setDesktopShow(boolean desktop) {
            return this;
        }

        public void build() {
            sWindow = new FloatWindow(this);
        }
    }
}
