// Stand-in for RxBus2's RxBus: one process-wide event bus over a serialized PublishSubject.
package com.michaelflisar.rxbus2;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public static RxBus get() {
        return INSTANCE;
    }

    public void send(Object event) {
        mSubject.onNext(event);
    }

    Observable<Object> observe() {
        return mSubject;
    }
}
