/*
 * A lazily created singleton that keeps a list of Observers and delivers each event on the main
 * thread to a snapshot of that list. Registration and delivery may run on different threads, so
 * every access to the list locks on the list itself.
 */
package com.norvira.vdf.Utils.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线（单例）
 * forward 可以在任何线程调用（广播、网页 JS 回调），事件都在主线程交给所有注册的 Observers
 */
public class EventUtils {

    /**
     * volatile makes the double-checked creation in getDefault hand other threads a fully built
     * instance.
     */
    private static volatile EventUtils instance;

    private final List<Observers> observers = new ArrayList<>();

    private EventUtils() {
    }

    public static EventUtils getDefault() {
        if (instance == null) {
            synchronized (EventUtils.class) {
                if (instance == null) {
                    instance = new EventUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 注册，同一个对象只注册一次
     */
    public void register(Observers observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            // contains compares with equals, so an observer equal to one already registered is not
            // added again.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unregister(Observers observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * 发送事件；在主线程时马上分发，否则转到主线程
     */
    public void forward(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            // Posts to a new Handler on the main Looper; events posted this way run in posting
            // order, after work already queued.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    /**
     * 遍历副本：接收者在 update 里注册或注销不影响这次分发
     */
    private void dispatch(Object event) {
        List<Observers> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (Observers observer : copy) {
            observer.update(event);
        }
    }
}
