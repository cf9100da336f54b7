package app.vdi;

import app.core.Logger;
import app.files.FileItem;
import app.files.FileRequest;
import app.util3.ResultCallback;
import app.util3.TaskResult;

import java.util.Arrays;

/**
 * Handles the result of one file download of a session and, once all are done,
 * adds the downloaded files.
 */
public class FileDownloadListener implements ResultCallback<TaskResult> {

    public final DownloadSession session;
    public final int index;
    public final FileRequest task;

    public FileDownloadListener(DownloadSession session, int index, FileRequest task) {
        this.session = session;
        this.index = index;
        this.task = task;
    }

    @Override
    public void onResult(TaskResult r) {
        DownloadResult result = (DownloadResult) r;
        // decrement the counter which equals 0 when all completed
        int remaining = session.remaining.decrementAndGet();
        if (!result.isSuccess()) {
            // With 3 tasks, a first failure leaves 2, which is reported, then forced to 0; later
            // results drop below 0 and are only logged.
            if (session.remaining.get() >= 0) {
                // the first failure is reported
                Logger.debug("FileDownloader", "download failed:" + index + "," + result);
                ((ErrorForwarder) session.callback).postError(result.getCode(), result.getMsg());
                // remaining is set to 0 so later results of this session are only logged.
                session.remaining.set(0);
            } else {
                Logger.debug("FileDownloader", "download failed for " + index + ":" + task.getAlias());
            }
        } else {
            Logger.debug("FileDownloader", "download file success:" + index + ":" + task.getAlias());
            // Each task writes only its own slot; unfinished slots stay null.
            session.results[index] = FileItem.createFrom(result.file, task);
            // the last in the batch adds all files.
            if (remaining == 0) {
                Logger.debug("FileDownloader", "download all file finish:" + session.downloadId + "," + session.tasks.length);
                session.downloader.addFiles(session.progress, Arrays.asList(session.results),
                        true, new DownloadCompleteCallback(this));
            }
        }
    }
}
