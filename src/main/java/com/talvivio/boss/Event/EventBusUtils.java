/*
 * Static wrappers that route register, unregister and post through the default EventBus, so every
 * subscriber and sender shares one bus.
 */
package com.talvivio.boss.Event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    //发送事件
    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
