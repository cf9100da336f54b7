package event;

/**
 * EventBus event posted by the one-key login once the user is logged in.
 */
public class LoginSuccessEvent2 {
}
