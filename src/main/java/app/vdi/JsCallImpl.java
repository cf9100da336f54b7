/*
 * Native side of the JavaScript bridge for one VDI web session. attach stores the launch
 * parameters, builds the FileManager and registers a MainThreadJsApi on the DWebView. init then
 * fetches the VdiViewModel and sends download results back to the page. Page calls reach the
 * public methods here through JsNativeApi, and answers return to the page through JsCallHelper on
 * hostHolder.webView and to the launcher through sendResult. attach must run before any method
 * that reads vdiParam, hostHolder or downloader, and init must run before setLoginToken,
 * startDownload or a notifying onClose, because all three use viewModel.
 */
package app.vdi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import app.analytics2.AnalyticsEvents;
import app.core.Logger;
import app.files.FileManager;
import app.files.FileRequest;
import app.util2.FileUtils;
import app.util2.IntentHelper;
import app.util3.JsCallHelper;
import app.web.WaUrlStore;

import com.rensavex.FileManagerParam;
import com.rensavex.VDIParam;
import com.rensavex.VDIResult;
import com.rensavex.common.dsbridge.DWebView;
import com.rensavex.common.vdi.VdiControl;
import com.rensavex.common.vdi.VdiSession;
import com.rensavex.fm.FileManagerActivity;
import com.rensavex.vdi.FileManagerRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class JsCallImpl implements JsCallHost, VdiControl {

    /**
     * Set in attach. Its password and domain feed both the FileManager and the file manager
     * screen, and sendResult uses its password as the result title.
     */
    public VDIParam vdiParam;
    public VdiSession vdiHost;
    /**
     * Starts as an empty AppConfig so its getters work before the page calls setConfig, which
     * replaces the whole object. After that replacement, the site set in attach survives only if
     * the new config carries one.
     */
    public AppConfig config = new AppConfig();
    /**
     * Created once in attach and handed to every DownloadSession.
     */
    public FileManager downloader;
    public WebViewHolder hostHolder;
    /**
     * Null until init runs. It carries appName and siteName for onClose and the download result
     * stream.
     */
    public VdiViewModel viewModel;

    public JsCallImpl(VdiSession host){
        this.vdiHost = host;
    }

    @Override
    public void attach(VDIParam param, DWebView webView) {
        this.vdiParam = param;
        this.downloader = new FileManager(vdiHost.getContext(), param.getPassword(), param.getDomain());
        // Only the account's "site" query parameter is kept. An account "x?site=abc" gives site
        // "abc", and an account without that parameter gives null.
        Uri accountUri = Uri.parse(param.getAccount());
        String site = accountUri.getQueryParameter("site");
        config.setSite(site);

        this.hostHolder = new WebViewHolder(webView);
        // Registered with a null namespace, so the page calls these methods without a prefix.
        webView.addJavascriptObject(new MainThreadJsApi(this, this.hostHolder), null);
    }

    @Override
    public void init() {
        // Scoped to vdiHost, so repeated calls for the same owner return the same VdiViewModel.
        viewModel = new ViewModelProvider(vdiHost, new ViewModelProvider.NewInstanceFactory())
                .get(VdiViewModel.class);
        // LiveData delivers results on the main thread and only while vdiHost's lifecycle is
        // active.
        viewModel.resultLiveData.observe(vdiHost, result -> {
            handleDownloadResult(result);
        });
    }

    @Override
    public void setSession(AppConfig session) {
    }

    /**
     * The notify step and the two tracking steps are independent checks, so a single close type
     * can trigger more than one of them.
     */
    @Override
    public void onClose(CloseType closeType) {
        //是否需要走权限通知
        if (closeType.isNeedNotify()) {
            VdiViewModel model = viewModel;
            String site = config.getSite();
            String daId = config.getDaId();
            // A non-empty daId overrides any siteName the model already holds.
            if (!TextUtils.isEmpty(daId)) {
                model.siteName = daId;
            }
            // The end notice is sent only when appName (the login token), the base URL, siteName
            // and site are all present. Otherwise a result with errorCode 0 is posted directly, so
            // observers of messageLiveData still receive a value.
            if (model.appName != null && ServerConfig.baseUrl != null
                    && !TextUtils.isEmpty(model.siteName) && !TextUtils.isEmpty(site)) {
                model.permissionState.endVdiAsync(site, model.siteName, model.appName, model.messageLiveData);
            } else {
                ApiResult result = new ApiResult<>();
                result.errorCode = 0;
                model.messageLiveData.setValue(result);
            }
        }
        //处理接口回调通知
        if (closeType == CloseType.dialogConfirm) {
            //退出弹窗，点击确认退出
            callCloseWindowForConfilmDialog();
            AnalyticsEvents.trackExitDialogConfirm(vdiHost.getContext(), config.getDaId(), config.getSite(), config.getAppId());
        }

        if (closeType.hasOpenSdk()) {
            AnalyticsEvents.trackExitSdk(vdiHost.getContext(), closeType.name(), config.getDaId(), config.getSite(), config.getAppId());
        }
    }

    @Override
    public void notifyEvent(String s) {

    }

    @Override
    public boolean onExitDialogClick() {
        AnalyticsEvents.trackExitDialogClick(vdiHost.getContext(), config.getDaId(), config.getSite(), config.getAppId());
        return false;
    }

    @Override
    public void onExitDialogCancel() {
        AnalyticsEvents.trackExitDialogCancel(vdiHost.getContext(), config.getDaId(), config.getSite(), config.getAppId());
    }

    /**
     * A non-empty schema wins over appId and page. For example, an empty schema with appId "a"
     * goes through openApp. A null context returns false without tracking anything.
     */
    public boolean jumpTo(String schema, String appId, String page) {
        Context context = vdiHost.getContext();
        if (context == null) {
            return false;
        }
        boolean ret;
        if (!TextUtils.isEmpty(schema)) {
            ret = IntentHelper.openByPath(context, schema);
        } else {
            ret = IntentHelper.openApp(context, appId, page);
        }
        if (!ret) {
            AnalyticsEvents.trackJumpFailed(context);
        } else {
            AnalyticsEvents.trackJumpSuccess(context);
        }
        return ret;
    }

    /**
     * Returns early once the session is no longer alive, so a repeated close does nothing. A code
     * of 0 skips sendResult, and no result intent is set in that case.
     */
    public void closeWindow(int code, String msg) {
        if (!vdiHost.isAlive()) {
            return;
        }
        Logger.debug("JsCallImpl", "callCloseWindow:" + code + "," + msg);
        if (code != 0) {
            sendResult(code, msg);
        }
        vdiHost.close(CloseType.h5);
        vdiHost.finishVdi();
    }

    /**
     * Tells the page through its onUserExitSDK function that the user confirmed exit, passing the
     * current daId.
     */
    private void callCloseWindowForConfilmDialog() {
        String daId = config.getDaId();
        JsCallHelper.callJs(hostHolder.webView, "onUserExitSDK", daId);
    }


    /**
     * Global stores are updated before the config is replaced. ServerConfig ignores an empty base
     * URL and keeps the previous one. The new config is then handed to the session.
     */
    public void setConfig(AppConfig config) {
        Logger.debug("JsCallImpl", "callSetConfig:" + config.getAppId() + "," + config.getDaId() + "," + config.getSite() + "," + config.getSiteDsp() + "," + config.getWaUrl());
        AnalyticsEvents.setDaId(config.getDaId());
        ServerConfig.setBaseUrl(config.getBaseUrl());
        WaUrlStore.setWaUrl(config.getWaUrl());
        //设置session
        this.config = config;
        vdiHost.setSession(config);
    }

    /**
     * The token is stored as viewModel.appName, which onClose requires to be non-null before it
     * sends the end notice.
     */
    public void setLoginToken(String daId, String loginToken) {
        Logger.debug("JsCallImpl", "callSetLoginToken:" + daId);
        AnalyticsEvents.setDaId(daId);
        //更新events
        viewModel.appName = loginToken;
        vdiHost.notifyEvent(loginToken);
    }

    /**
     * A null or empty idList is logged as "all". readMode travels as request.selected, and the
     * vdiParam password and domain become the param's path and name.
     */
    public void openFileManager(ArrayList<String> idList, boolean readMode) {
        Logger.info("JsCallImpl", "openFileManager:" + System.currentTimeMillis() + ","
                + (idList==null || idList.size()==0 ? "all" : idList.size()) + "," + readMode);
        Context context = vdiHost.getContext();
        if (context == null){
            Logger.warn("JsCallImpl", "context is null");
            return;
        }
        Intent intent = new Intent(context, FileManagerActivity.class);
        FileManagerRequest request = new FileManagerRequest();
        FileManagerParam param = new FileManagerParam();
        param.setPath(vdiParam.getPassword());
        param.setName(vdiParam.getDomain());
        request.param = param;
        request.selected = readMode;
        request.paths = idList;
        intent.putExtra("param", request);
        context.startActivity(intent);
        AnalyticsEvents.trackFileManagerClick(context, request, config.getDaId());
    }

    /**
     * Expects urls and fileNames to have the same length; JsNativeApi checks this before calling.
     * Without a context, the failure goes straight to the page's onDownloadFinished callback.
     */
    public void startDownload(String[] urls, String downloadId, String[] fileNames, Map paramsMap) {
        Logger.debug("JsCallImpl", "callStartDownload:" + TextUtils.join(",", urls) + "\n" + TextUtils.join(",", fileNames));

        Context context = vdiHost.getContext();
        if (context == null){
            Logger.warn("JsCallImpl", "getContext=null when callStartDownload");
            notifyDownloadFailed(downloadId, -61401, "context is null");
            return;
        }
        FileRequest[] tasks = new FileRequest[urls.length];

        for (int i = 0; i< urls.length; ++i){
            // Backslashes are turned into slashes, then only the last path segment is kept, so
            // "dir\\sub\\a.png" becomes "a.png". A null name stays null.
            String fileName = fileNames[i] == null ? null : new File(fileNames[i].replace('\\', '/')).getName();
            FileRequest request = new FileRequest();
            request.setSource(config.getSite());
            request.setSourceData(config.getSiteDsp());
            request.setTimestamp(String.valueOf(System.currentTimeMillis()));
            request.setDaid(config.getDaId());
            request.setFileName(fileName);
            // The alias is the siteDsp (or the site when siteDsp is empty), an underscore, the
            // request id and whatever FileUtils.getExtension returns. For example, an empty
            // siteDsp, site "s1" and id "7" give "s1_7" followed by the extension of the file
            // name.
            request.setAlias(((TextUtils.isEmpty(config.getSiteDsp()) ? config.getSite() : config.getSiteDsp()) + "_") + request.getId() + FileUtils.getExtension(fileName));
            tasks[i] = request;
        }

        DownloadSession session = new DownloadSession(context, downloader, tasks,
                config.getDaId(), urls, paramsMap, new ErrorForwarder(this.viewModel, config.getDaId()));
        // 逐个启动下载任务
        for (int i = 0; i < session.tasks.length; i++) {
            FileRequest task = session.tasks[i];
            String url = session.fileNames[i];
            session.state.downloadAsync(session.context, session.downloadId, url, task.getFileName(),
                    session.params, new FileDownloadListener(session, i, task));
        }
    }



    /**
     * Failures use the same onDownloadFinished page callback as success, with the error code in
     * place of 0.
     */
    public final void notifyDownloadFailed(String downloadId, int errorCode, String errorMessage) {
        Logger.debug("JsCallImpl", "onDownloadFailed:" + downloadId + "," + errorCode + "," + errorMessage);
        JsCallHelper.callJsWithResult(hostHolder.webView, "onDownloadFinished", downloadId, errorCode, errorMessage);
    }



    /**
     * Runs on the main thread through the viewModel observer. Success reports code 0 and "ok"
     * under the result's download id.
     */
    private void handleDownloadResult(DownloadResult resultFragment){
        if (resultFragment.isSuccess()) {
            String daId = vdiParam.getPassword();
            String daIdHandle = resultFragment.getDownloadId();
            Logger.debug("JsCallImpl", "onDownloadFinish:" + daId + "," + daIdHandle);
            JsCallHelper.callJsWithResult(hostHolder.webView, "onDownloadFinished", daIdHandle, 0, "ok");
        } else {
            notifyDownloadFailed(resultFragment.getDownloadId(), resultFragment.getErrorCode(), resultFragment.getErrorMessage());
        }
    }

    /**
     * Packs the code and message with the daId as detail, the site as hint, the vdiParam password
     * as title and the current time in milliseconds as requestId, under the key "vdiResult".
     * closeWindow calls this with non-zero codes and commitFile calls it with 0.
     */
    public final void sendResult(int code, String msg) {
        Intent data = new Intent();
        Bundle bd = new Bundle();
        VDIResult vdiResult = new VDIResult();
        vdiResult.setCode(code);
        vdiResult.setMessage(msg);
        vdiResult.setDetail(config.getDaId());
        vdiResult.setHint(config.getSite());
        vdiResult.setTitle(vdiParam.getPassword());
        vdiResult.setRequestId(String.valueOf(System.currentTimeMillis()));
        bd.putParcelable("vdiResult", vdiResult);
        data.putExtras(bd);
        vdiHost.setResultIntent(data);
    }
}
