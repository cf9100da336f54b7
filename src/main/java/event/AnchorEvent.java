package event;

/**
 * EventBus event asking the home page to scroll to the module with this anchor.
 */
public class AnchorEvent {

    public String anchor;

    public AnchorEvent(String anchor) {
        this.anchor = anchor;
    }
}
