package event;

/**
 * EventBus event posted when a login succeeds.
 */
public class LoginSuccessEvent {
}
