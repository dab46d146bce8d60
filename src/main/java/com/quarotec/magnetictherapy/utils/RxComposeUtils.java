/*
 * Builds a transformer that ties an Observable to a lifecycle subject, so the stream completes on
 * DESTROY instead of outliving its owner.
 */
package com.quarotec.magnetictherapy.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

public class RxComposeUtils {

    /**
     * Ends the stream when the owner emits DESTROY.
     */
    public static <T> ObservableTransformer<T, T> bindLife(final BehaviorSubject<LifeCycleEvent> lifecycleSubject) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // A BehaviorSubject replays its latest event, so a stream subscribed after DESTROY
                // was emitted completes at once.
                return upstream.takeUntil(lifecycleSubject.filter(event -> event == LifeCycleEvent.DESTROY));
            }
        };
    }
}
