/*
 * Declares the four operations MainPresenter implements: update dialog, update check, open-state
 * query and logout.
 */
package app.upgrade;

public interface MainContract {

    void dismissUpdate();

    void checkUpdate();

    void queryOpenState();

    void logout();
}
