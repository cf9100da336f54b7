package event;

/**
 * EventBus event posted when the server control switches change, so the main page reloads its
 * bottom tabs.
 */
public class ControlChangeEvent {
}
