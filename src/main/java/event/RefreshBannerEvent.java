package event;

/**
 * EventBus event that asks the home page to reload its data.
 */
public class RefreshBannerEvent {
}
