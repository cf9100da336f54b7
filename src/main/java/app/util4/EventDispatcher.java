package app.util4;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the app's default event bus, plainly or sticky.
 */
public class EventDispatcher {

    /**
     * Posts the event to every subscriber registered for its type.
     */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Posts the data sticky: subscribers with sticky = true that register later still receive
     * the last value of its type.
     */
    public static void postData(Object data) {
        EventBus.getDefault().postSticky(data);
    }
}
