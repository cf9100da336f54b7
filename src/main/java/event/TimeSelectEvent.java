package event;

/**
 * EventBus event carrying the delivery date and the installation date the user picked; -1 means
 * none.
 */
public class TimeSelectEvent {

    public long dateId;

    public long installDateId;

    public TimeSelectEvent(long dateId, long installDateId) {
        this.dateId = dateId;
        this.installDateId = installDateId;
    }
}
