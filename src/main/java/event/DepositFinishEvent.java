package event;

/**
 * EventBus event posted when the deposit result page is left, so the deposit cashier and order
 * detail close or refresh.
 */
public class DepositFinishEvent {
}
