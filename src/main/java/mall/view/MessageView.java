package mall.view;

import com.wellafen.app.architecture.ActivityProvider;

/**
 * Lets a presenter hand a single message string to the screen.
 */
public interface MessageView extends ActivityProvider {

    void showMessage(String message);
}
