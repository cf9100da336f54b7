package app.vdi;

import androidx.lifecycle.MutableLiveData;

public class ErrorForwarder implements ErrorSink {
    public final VdiViewModel holder;

    public ErrorForwarder(VdiViewModel holder) {
        this.holder = holder;
    }

    @Override
    public void postError(int code, String msg) {
        DownloadResult totalResult = new DownloadResult();
        totalResult.setCode(code);
        totalResult.setData(msg);
        ((MutableLiveData) holder.resultLiveData).postValue(totalResult);
    }


}
