package event;

/**
 * EventBus event asking pages to reload; type says which: -1 reloads the message list and the Me
 * page, 0 only the Me page; OrderDetailPresenter posts 0, 4 and 5 after an order changes.
 */
public class RefreshEvent {

    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
