package app.vdi;

import android.content.Context;

import app.files.FileItem;
import app.files.FileManager;
import app.files.FileRequest;
import app.files.ProgressTracker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadSession {
    public Context context;
    // adds the downloaded files once all are done
    public FileManager downloader;
    // the download tasks of this session
    public FileRequest[] tasks;
    public ServerRequest state;
    // the number of tasks remaining before download completed
    public AtomicInteger remaining;
    // receives the final result
    public ErrorSink callback;
    public ProgressTracker progress;
    public FileItem[] results;

    public String downloadId;
    public String[] fileNames;
    public Map params;

    public DownloadSession(Context context,
                           FileManager downloader,
                           FileRequest[] tasks,
                           String downloadId, String[] fileNames, Map params,
                           ErrorSink callback) {
        this.context = context;
        // Each session starts with its own ServerRequest.
        this.state = new ServerRequest();
        this.downloader = downloader;
        this.tasks = tasks;
        this.downloadId = downloadId;
        this.fileNames = fileNames;
        this.params = params;
        // The counter and the results array are both sized by the task count.
        this.remaining = new AtomicInteger(tasks.length);
        results = new FileItem[tasks.length];
        // tasks must not be empty; the first task supplies the site and site name the files are
        // stored under.
        this.progress = new ProgressTracker(downloadId, tasks[0].getSource(), tasks[0].getSourceData());

        this.callback = callback;
    }
}
