/*
 * Static front for the default EventBus: each send wraps the payload in an Event with a code, or
 * EventCode.DEFAULT when none is given, and posts it plain or sticky, while register and
 * unregister attach or detach a subscriber object.
 */
package com.normeza.tudouXS2020;

import com.solrevex.lib_cloudbase.event.Event;
import com.solrevex.lib_cloudbase.event.EventCode;

import org.greenrobot.eventbus.EventBus;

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
        // Every sticky event is cleared before unsubscribing, so a sticky event posted for one
        // screen is gone for all later subscribers, not only this one.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(object);
    }

    public static void send(Object object) {
        send(EventCode.DEFAULT, object);
    }

    /**
     * 发送带事件码的消息
     *
     * @param code 事件码
     */
    public static void send(int code, Object object) {
        sendEvent(new Event<>(code, object));
    }

    public static void sendSticky(Object object) {
        sendSticky(EventCode.DEFAULT, object);
    }

    public static void sendSticky(int code, Object object) {
        sendStickyEvent(new Event<>(code, object));
    }


    public interface OnBusEventListener {
        void onBusEventReciver(Object event);
    }

}
