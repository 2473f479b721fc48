package com.norvira.vdf.Utils.event;

/**
 * 事件的接收者，在 EventUtils 注册后，每个 forward 的事件都会在主线程调用 update
 */
public interface Observers {

    void update(Object arg);
}
