package com.normeza.tudouXS2020;

import com.solrevex.lib_cloudbase.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * All events go through the default EventBus, so any subscriber registered there receives them.
 */
public class BusEvent {

    private static OnBusEventListener sub;


    /*****************************发送EventBus消息相关依赖***********************************/

    private static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    private static void sendStickyEvent(Event event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unregister(Object object) {
        // This clears every sticky event on the default bus, not only those meant for this
        // subscriber. Any unregistering activity therefore drops sticky events still waiting for
        // other screens.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(object);
    }

    public static void send(Object object) {
        // Without an explicit code, the event is sent with code 0.
        send(0, object);
    }

    /**
     * 发送带事件码的消息
     *
     * @param integer 事件码
     */
    public static void send(int integer, Object object) {
        sendEvent(new Event<>(integer, object));
    }

    public static void sendSticky(Object object) {
        sendSticky(0, object);
    }

    public static void sendSticky(int integer, Object object) {
        sendStickyEvent(new Event<>(integer, object));
    }


    public interface OnBusEventListener {
        void onBusEventReciver(Object event);
    }

}
