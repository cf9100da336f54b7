/*
 * A task result that also carries the downloaded file, which the per-file download handler turns
 * into a stored file item.
 */
package app.vdi;

import app.util3.TaskResult;

import java.io.File;

/**
 * Result of the file download operation.
 */
public class DownloadResult extends TaskResult {
    public File file;

    @Override
    public String toString() {
        return "DownloadResult{" +
                "code=" + this.code +
                ", msg='" + this.data + '\'' +
                ", daId='" + this.msg + '\'' +
                ", file=" + file +
                '}';
    }
}
