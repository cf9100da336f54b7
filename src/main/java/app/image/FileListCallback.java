/*
 * Callback for a multi-file job, with methods for start, success with a File list, and failure.
 */
package app.image;

import java.io.File;
import java.util.List;

public interface FileListCallback {
    void onStart();
    void onSuccess(List<File> fileList);
    void onError(Throwable throwable);
}
