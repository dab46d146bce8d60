/*
 * Republishes the activity lifecycle on a BehaviorSubject so subscribers can tie their work to it.
 * It also keeps the activity as both mContext and mActivity for subclasses, and offers a helper
 * that colours the status bar.
 */
package com.quarotec.magnetictherapy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.quarotec.magnetictherapy.utils.LifeCycleEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Emits each lifecycle step on lifecycleSubject; isPause is true between onPause and onResume.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity mActivity;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so one that subscribes
     * after onResume still receives RESUME first.
     */
    protected final BehaviorSubject<LifeCycleEvent> lifecycleSubject = BehaviorSubject.create();
    public boolean isPause;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so code that runs from within the super
        // call already sees them.
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifeCycleEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifeCycleEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        lifecycleSubject.onNext(LifeCycleEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy events go out before the super call, while the activity is still
        // in its previous state; create, start and resume events go out after it.
        isPause = true;
        lifecycleSubject.onNext(LifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifeCycleEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Colours the status bar with the given colour resource.
     */
    public void initStatusBar(int colorRes) {
        // setStatusBarColor exists only from API 21, so below that level nothing is changed and
        // the bar keeps its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
