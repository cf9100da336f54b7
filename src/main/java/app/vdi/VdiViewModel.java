/*
 * Keeps screen state in a ViewModel so it outlives configuration changes: app and site names, a
 * request state, and live data for messages and download results.
 */
package app.vdi;

import androidx.lifecycle.ViewModel;

public class VdiViewModel extends ViewModel {
    public String appName;
    public String siteName;
    public ServerRequest permissionState = new ServerRequest();
    public androidx.lifecycle.MutableLiveData<ApiResult> messageLiveData = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MediatorLiveData<DownloadResult> resultLiveData = new androidx.lifecycle.MediatorLiveData<>();

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
