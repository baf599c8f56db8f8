package com.qualalix.library.util;

import android.util.SparseArray;

import c.h_2;
import c.v;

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
    private final c.h.e<Object, Object> bus;
    private final SparseArray<v> subscriptions;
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
        c.h.a_2 subject = c.h.a_2.b();
        // 包装成线程安全的subject
        bus = subject.getClass() == c.h.c_2.class ? (c.h.c_2) (Object) subject : new c.h.c_2<>(subject);
        subscriptions = new SparseArray<>();
    }

    /**
     * 广播事件
     *
     * @param data 广播的数据
     */
    public final void post(Object data) {
        // Data is passed on only while c() returns true; otherwise it is dropped.
        if (bus.c()) {
            bus.a(data);
        }
    }

    /**
     * 在主线程中注册监听事件
     *
     * @param callback 监听
     */
    public final void register(final EventCallback callback) {
        register(callback, c.a.b.a_2.a());
    }

    /**
     * 在指定线程注册监听事件
     *
     * @param callback  监听
     * @param scheduler 回调接口所在线程
     */
    public final void register(final EventCallback callback, h_2 scheduler) {
        RxBus rxBus = RxBus.getInstance();
        // Reads bus through the singleton, which is this same instance because the constructor is
        // private.
        v subscription = rxBus.bus.b(scheduler).a(new RxBusCallbackAdapter(this, callback));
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
        // A callback that was never registered, or is already cancelled, is a no-op.
        v subscription = subscriptions.get(callback.hashCode());
        if (subscription != null && !subscription.b()) {
            subscription.b_();
        }
    }

    /**
     * 执行后台任务
     *
     * @param action 任务抽象接口
     */
    public static void executeAction(final c.c.a_2 action) {
        c.j.a(new VoidActionAdapter(action)).b(c.g.e.b()).a();
    }

    /**
     * 执行任务，生产者在子线程,消费者在主线程
     *
     * @param callback the background task callback
     * @param <T>      the produce result type
     */
    public static <T> void executeTask(final BackgroundTask<T> callback) {
        // The value returned by produce() is what consume() receives.
        c.j.a(new TaskProducerAction(callback)).b(c.g.e.b()).a(c.a.b.a_2.a())
                .a(new ResultConsumerAdapter(callback));
    }


    /**
     * 执行任务，生产者在主线程,消费者在子线程
     *
     * @param callback the background task callback
     * @param <T>      the produce result type
     */
    public static <T> void executeTaskOnIo(final BackgroundTask<T> callback) {
        // Same chain as executeTask, with the two scheduler calls swapped.
        c.j.a(new TaskProducerAdapter(callback)).b(c.a.b.a_2.a()).a(c.g.e.b())
                .a(new ResultDeliveryAdapter(callback));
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
