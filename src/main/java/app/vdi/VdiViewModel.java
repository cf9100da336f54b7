package app.vdi;

import androidx.lifecycle.o_2;

public class VdiViewModel extends o_2 {
    public String appName;
    public String siteName;
    /**
     * Each instance starts with its own ServerRequest.
     */
    public ServerRequest permissionState = new ServerRequest();
    public androidx.lifecycle.l_2<BaseResult> messageLiveData = new androidx.lifecycle.l_2<>();
    public androidx.lifecycle.j_2<DownloadResult> resultLiveData = new androidx.lifecycle.j_2<>();

    @Override
    public void c() {
        super.c();
    }
}
