package app.util3;

/**
 * Result of one background task (a file download): code, the message in data and the task's
 * download id in msg, as ServerRequest fills them.
 */
public class TaskResult extends BaseResult {

    public String getDownloadId() {
        return msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return data;
    }
}
