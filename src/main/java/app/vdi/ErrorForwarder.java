/*
 * Implements ErrorSink by wrapping each reported error in a DownloadResult and posting it to the
 * holder's resultLiveData, with the code as code, the message as data and downloadId as msg.
 */
package app.vdi;

import androidx.lifecycle.MutableLiveData;

public class ErrorForwarder implements ErrorSink {
    public final VdiViewModel holder;
    public final String downloadId;

    public ErrorForwarder(VdiViewModel holder, String downloadId) {
        this.holder = holder;
        this.downloadId = downloadId;
    }

    @Override
    public void postError(int code, String msg) {
        DownloadResult totalResult = new DownloadResult();
        totalResult.setCode(code);
        totalResult.setData(msg);
        totalResult.setMsg(downloadId);
        ((MutableLiveData) holder.resultLiveData).postValue(totalResult);
    }


}
