package app.util4;

/**
 * Static entry to the app's default event bus (org.greenrobot EventBus).
 */
public class EventBus {

    /**
     * Posts the event to every subscriber registered for its type.
     */
    public static void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Registers the subscriber unless it is registered already, so a second call is harmless.
     */
    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /**
     * Unregisters the subscriber if it is registered.
     */
    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
