package app.util4;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the app's default event bus.
 */
public class EventUtils {

    /**
     * Posts the event to every subscriber registered for its type.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
