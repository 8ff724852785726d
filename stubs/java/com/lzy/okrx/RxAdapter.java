// Stand-in for OkRx's com.lzy.okrx.RxAdapter (no registry serves OkGo/OkRx): each subscription runs
// the call on Schedulers.io(), emits the converted body once and completes, or errors with a
// non-null message; unsubscribing cancels the call.
package com.lzy.okrx;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class RxAdapter<T> implements CallAdapter<Observable<T>> {

    public static <T> RxAdapter<T> create() {
        return new RxAdapter<>();
    }

    @Override
    public <R> Observable<T> adapt(final Call call, final Converter<R> converter) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public void call(Subscriber<? super T> subscriber) {
                final Call running = call.clone();
                subscriber.add(Subscriptions.create(running::cancel));
                T body;
                try (Response response = running.execute()) {
                    body = (T) converter.convertSuccess(response);
                } catch (Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e.getMessage() != null ? e : new IOException(e.toString(), e));
                    }
                    return;
                }
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(body);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
