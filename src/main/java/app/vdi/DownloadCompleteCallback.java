/*
 * Forwards the outcome of adding a session's downloaded files to the session's callback, which
 * must be an ErrorForwarder or the cast throws ClassCastException.
 */
package app.vdi;

import app.files.FileResult;
import app.files.ResultCallback;

/**
 * Reports the result of adding the downloaded files.
 */
public class DownloadCompleteCallback implements ResultCallback<Void> {
    public final FileDownloadListener parent;

    public DownloadCompleteCallback(FileDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(FileResult<Void> res) {
        // Success is reported as code 0 with "ok"; a failure passes on the result's own code and
        // message.
        if (res.isSuccess()) {
            DownloadResult result = new DownloadResult();
            result.setCode(0);
            result.setData("ok");
            ((ErrorForwarder) parent.session.callback).postError(0, "ok");
        } else {
            DownloadResult result = new DownloadResult();
            result.setCode(res.getCode());
            result.setData(res.getMsg());
            ((ErrorForwarder) parent.session.callback).postError(
                    res.getCode(), res.getMsg());
        }
    }
}
