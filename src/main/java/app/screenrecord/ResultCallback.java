/*
 * Receives a success flag and message when recording starts or fails.
 */
package app.screenrecord;

public interface ResultCallback {
    public void onResult(boolean success, String message);
}
