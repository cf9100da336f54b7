package bank;

/**
 * EventBus event that asks the cashier to reload its bank cards.
 */
public class BankRefreshEvent {
}
