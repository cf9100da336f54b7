package view;

/**
 * Screen side of ExtendedRefreshPresenter; it needs nothing beyond RefreshView.
 */
public interface ExtendedRefreshView extends RefreshView {
}
