/*
 * A process-wide lazy singleton over one PublishSubject. post pushes an event, register2 and
 * register filter the stream by class, and addSubscription groups disposables by the owning
 * object's class name. Subscribers see only events posted after they subscribe.
 */
package com.quarotec.magnetictherapy.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: an event reaches every subscriber of its class, on the poster's thread.
 */
public class RxBus {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RxBus instance;
    /**
     * Serialized so posts from several threads reach subscribers one at a time, as RxJava requires
     * of onNext calls.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<String, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> register2(Class<T> eventType) {
        // ofType also passes instances of subclasses, so subscribing to a superclass receives its
        // subtypes too.
        return bus.ofType(eventType);
    }

    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer) {
        return register2(eventType).subscribe(consumer);
    }

    /**
     * Keeps the subscription under its owner's class name.
     */
    public synchronized void addSubscription(Object owner, Disposable disposable) {
        // Keyed by class, not by instance, so two live objects of the same class share one
        // CompositeDisposable.
        String key = owner.getClass().getName();
        CompositeDisposable composite = subscriptions.get(key);
        if (composite == null) {
            composite = new CompositeDisposable();
            subscriptions.put(key, composite);
        }
        composite.add(disposable);
    }
}
