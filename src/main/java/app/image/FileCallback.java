/*
 * Callback for a single-file job, with methods for start, success with one File, and failure.
 */
package app.image;

import java.io.File;

public interface FileCallback {
    void onStart();
    void onSuccess(File file);
    void onError(Throwable throwable);
}
