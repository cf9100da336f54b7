/*
 * Pairs a FileRequest listener with a handled flag that starts false.
 */
package app.preview;

import app.files.FileRequest;

public class PreviewHolder {
    public FileRequest listener;
    public boolean handled = false;

    public PreviewHolder(FileRequest callback) {
        this.listener = callback;
    }
}
