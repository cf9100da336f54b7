package app.presenter;

import view.ExtendedRefreshView;

/**
 * Adds nothing of its own and only binds RefreshPresenter to ExtendedRefreshView.
 */
public class ExtendedRefreshPresenter extends RefreshPresenter<ExtendedRefreshView> {
    public ExtendedRefreshPresenter(ExtendedRefreshView view) {
        super(view);
    }
}
