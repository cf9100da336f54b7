package event;

/**
 * EventBus event posted when a page reports that the membership was opened.
 */
public class MemberOpenSuccessEvent {
}
