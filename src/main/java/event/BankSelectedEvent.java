package event;

/**
 * EventBus event carrying the bank the user picked in the bank list.
 */
public class BankSelectedEvent {

    public String bankName;

    public BankSelectedEvent(String bankName) {
        this.bankName = bankName;
    }
}
