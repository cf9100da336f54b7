package event;

/**
 * EventBus event posted when the user logs out.
 */
public class LogoutEvent {
}
