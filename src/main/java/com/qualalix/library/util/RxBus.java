package com.qualalix.library.util;

import android.util.SparseArray;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 *
 * 事件总线工具类,使用方式:
 *
 * <pre>
 * //注册监听事件
 * RxBus.getInstance().register(new RxBus.EventCallback() {
 *     {@code @}Override
 *     public void onEvent(Object data) {
 *             //主线程中
 *     }
 * });
 * </pre>
 *
 * 广播事件
 *
 * <pre>
 * //发送广播
 * RxBus.getInstance().post("send message");
 * </pre>
 *
 * 执行异步后台事件
 *
 * <pre>
 * RxBus.executeTask(new RxBus.BackgroundTask<String>() {
 *     {@code @}Override
 *     public String produce() {
 *         return "hello world";
 *     }
 *     {@code @}Override
 *     public void consume(String result) {
 *     }
 * });
 * </pre>
 *
 */
public class RxBus {
    private final Subject<Object, Object> bus;
    private final SparseArray<Subscription> subscriptions;
    private static volatile RxBus instance;

    /**
     * Double-checked locking. instance must stay volatile so another thread never sees a partly
     * constructed bus.
     */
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

    private RxBus() {
        PublishSubject<Object> subject = PublishSubject.create();
        // 包装成线程安全的subject
        bus = subject.toSerialized();
        subscriptions = new SparseArray<>();
    }

    /**
     * 广播事件
     *
     * @param data 广播的数据
     */
    public final void post(Object data) {
        // Data is passed on only while hasObservers() returns true; otherwise it is dropped.
        if (bus.hasObservers()) {
            bus.onNext(data);
        }
    }

    /**
     * 在主线程中注册监听事件
     *
     * @param callback 监听
     */
    public final void register(final EventCallback callback) {
        register(callback, AndroidSchedulers.mainThread());
    }

    /**
     * 在指定线程注册监听事件
     *
     * @param callback  监听
     * @param scheduler 回调接口所在线程
     */
    public final void register(final EventCallback callback, Scheduler scheduler) {
        Subscription subscription = bus.observeOn(scheduler).subscribe(new RxBusCallbackAdapter(this, callback));
        // Keyed by hashCode. Two callbacks with equal hash codes, or the same callback registered
        // twice, leave only the latest subscription reachable by unregister.
        subscriptions.put(callback.hashCode(), subscription);
    }

    /**
     * 取消该监听回调
     *
     * @param callback 要取消的回调
     */
    public final void unregister(final EventCallback callback) {
        // A callback that was never registered, or is already cancelled, is a no-op. The entry is
        // dropped, so the bus keeps no hold on the callback.
        Subscription subscription = subscriptions.get(callback.hashCode());
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscriptions.remove(callback.hashCode());
    }

    /**
     * 执行后台任务
     *
     * @param action 任务抽象接口
     */
    public static void executeAction(final Action0 action) {
        Observable.create(new VoidActionAdapter(action)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 执行任务，生产者在子线程,消费者在主线程
     *
     * @param callback the background task callback
     * @param <T>      the produce result type
     */
    public static <T> void executeTask(final BackgroundTask<T> callback) {
        // The value returned by produce() is what consume() receives.
        Observable.create(new TaskProducerAction(callback)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumerAdapter(callback));
    }


    /**
     * 执行任务，生产者在主线程,消费者在子线程
     *
     * @param callback the background task callback
     * @param <T>      the produce result type
     */
    public static <T> void executeTaskOnIo(final BackgroundTask<T> callback) {
        // Same chain as executeTask, with the two scheduler calls swapped.
        Observable.create(new TaskProducerAdapter(callback)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .subscribe(new ResultDeliveryAdapter(callback));
    }

    /**
     * The implementation's hashCode serves as its registration key.
     */
    public interface EventCallback {
        void onEvent(Object e);
    }

    public interface BackgroundTask<T> {
        T produce();

        void consume(T t);
    }
}
