// Stand-in for RxBus2's RxBusBuilder: subscribes to the events of one class on RxBus.
// A subscription bound to an Activity ends when that Activity is destroyed.
package com.michaelflisar.rxbus2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.michaelflisar.rxbus2.rx.RxBusMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxBusBuilder<T> {
    private final Class<T> mClass;
    private Object mBound;
    private RxBusMode mMode;

    private RxBusBuilder(Class<T> cls) {
        mClass = cls;
    }

    public static <T> RxBusBuilder<T> create(Class<T> cls) {
        return new RxBusBuilder<>(cls);
    }

    public RxBusBuilder<T> withBound(Object bound) {
        mBound = bound;
        return this;
    }

    public RxBusBuilder<T> withMode(RxBusMode mode) {
        mMode = mode;
        return this;
    }

    public Disposable subscribe(Consumer<T> onNext) {
        Observable<T> events = RxBus.get().observe().ofType(mClass);
        if (mMode == RxBusMode.Main) events = events.observeOn(AndroidSchedulers.mainThread());
        Disposable d = events.subscribe(onNext);
        if (mBound instanceof Activity) unbindOnDestroy((Activity) mBound, d);
        return d;
    }

    private static void unbindOnDestroy(final Activity activity, final Disposable d) {
        final Application app = activity.getApplication();
        if (app == null) return;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) return;
                d.dispose();
                app.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }
}
