/*
 * Fragment counterpart of BaseActivity. It publishes its lifecycle steps on its own
 * BehaviorSubject and keeps the host context only while attached. onFocused and onFocusChange are
 * empty hooks for subclasses to override.
 */
package com.quarotec.magnetictherapy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.quarotec.magnetictherapy.utils.LifeCycleEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * mContext is the host while attached and null after detach. MainActivity calls onFocused on the
 * tab being shown and onFocusChange on the others.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    /**
     * No attach or detach events are sent, so subscribers see only CREATE through DESTROY.
     */
    protected final BehaviorSubject<LifeCycleEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifeCycleEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifeCycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifeCycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(LifeCycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(LifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(LifeCycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that later callbacks find null rather than a finished host; any
        // code that uses mContext outside the attached period must check it for null.
        mContext = null;
    }

    public void onFocused() {
    }

    public void onFocusChange() {
    }
}
