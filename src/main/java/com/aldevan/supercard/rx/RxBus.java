/*
 * One lazily created bus wraps posts in RxBusBaseMessage and lets subscribers filter by code and
 * payload class; they see only posts made after subscribing.
 */
package com.aldevan.supercard.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An app-wide event bus: post(code, payload) reaches the subscribers of that code whose type the
 * payload has.
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * Serialized so posts from several threads reach onNext one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (instance == null) {
            // Double-checked locking; volatile keeps other threads from seeing a half-built
            // instance.
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(int code, Object payload) {
        bus.onNext(new RxBusBaseMessage(code, payload));
    }

    public <T> Observable<T> toObservable(int code, Class<T> eventType) {
        // A matching code with a payload of another type, or a null payload, is dropped without
        // error.
        return bus.ofType(RxBusBaseMessage.class)
                .filter(message -> message.getCode() == code && eventType.isInstance(message.getObject()))
                .map(message -> eventType.cast(message.getObject()));
    }
}
