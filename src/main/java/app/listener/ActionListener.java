/*
 * Reports an action's result with its source, a dismissal, completion, or a failure message.
 */
package app.listener;

public interface ActionListener{
    void onResult(String data, String from);
    void onDismiss();

    void onComplete();

    void onFailure(String message);

}
