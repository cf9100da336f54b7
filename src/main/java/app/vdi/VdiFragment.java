/*
 * Hosts the VDI web page in a DWebView and acts as the VdiSession through which the VdiController
 * and its controls drive the page. onCreate registers controls, onViewCreated wires the
 * WebViewClient, WebChromeClient and settings and loads the account URL from the vdiParam
 * argument, and onActivityCreated starts the controller. Registered WebViewCallback interceptors
 * get first say on navigation, resource loading and file choosing, while ActivityCallbacks
 * listeners receive activity results, permission results, new intents and lifecycle events. Camera
 * access for page video capture is granted only to the VDI origin, with the waiting request kept
 * in permissionHolder across the system permission round trip.
 */
package app.vdi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rensavex.R;
import com.rensavex.VDIParam;
import com.rensavex.common.dsbridge.DWebView;
import com.rensavex.common.vdi.VdiControl;
import com.rensavex.common.vdi.VdiController;
import com.rensavex.common.vdi.VdiSession;

import app.binding2.ButtonBarBinding;
import app.binding2.WebBinding;
import app.core.BaseFragment;
import app.core.Logger;
import app.core.PermissionDialog2;
import app.ui.ConfirmDialogFragment;
import app.ui.ToastUtil;
import app.util2.PermissionUtils;
import app.util3.ActivityCallbacks;
import app.util3.VdiProvider;
import app.util3.WebViewCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VdiFragment extends BaseFragment implements VdiSession, IntentHandler {
    /**
     * Read from the fragment arguments in onViewCreated; it stays null when they are missing, and
     * then isVdiOrigin refuses every origin.
     */
    public VDIParam vdiParam;
    /**
     * Set through setConfirmExit; when true, back shows an exit dialog instead of walking the web
     * history.
     */
    public boolean confirmExit;
    public WebBinding binding;
    /**
     * Guards destroyWebView so the web view is torn down once per created view; onCreateView
     * resets it for a new view.
     */
    public boolean destroyed = false;
    /**
     * Set by a main-frame load error and cleared by reloadPage, whose delayed check reads it to
     * decide whether to hide the reload bar.
     */
    public boolean pageError = false;
    /**
     * Holds the WebView permission request, its resources and the Android permissions while the
     * system camera permission dialog is open.
     */
    public PermissionRequestHandler permissionHolder = new PermissionRequestHandler();
    /**
     * Called in registration order for results, intents and lifecycle events.
     */
    public List<ActivityCallbacks> activityResultListeners = new LinkedList<>();
    /**
     * Consulted in registration order; the first one that claims a URL, request or file chooser
     * wins.
     */
    public List<WebViewCallback> urlInterceptors = new LinkedList<>();
    /**
     * A default AppConfig until setSession replaces it.
     */
    public AppConfig session = new AppConfig();
    /**
     * Owns the controls added in onCreate; close, sendEvent and setConfig all go through it.
     */
    public VdiController controller = new VdiController();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String describeRequest(VdiFragment fragment, WebResourceRequest request) {
        String redirectStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            redirectStr = String.valueOf(request.isRedirect());
        else redirectStr = "unknown";
        return request.getMethod() + " " +
                request.getUrl() + "\n" +
                "requestHeaders:\n" + request.getRequestHeaders() + "\n" +
                "hasGesture:" + request.hasGesture() + "," + "isForMainFrame:" + request.isForMainFrame() + ","
                + "isRedirect:" + redirectStr;
    }

    /**
     * Returns true as soon as one interceptor claims the URL, and the later interceptors are then
     * not asked.
     */
    public static boolean matchesInterceptor(VdiFragment fragment, Uri url) {
        for (WebViewCallback interceptor : fragment.urlInterceptors) {
            if (interceptor.shouldOverrideUrlLoading(url)) return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds the views by hand: missingId holds the id being looked up, reloadLayout first and
        // then webView, so the exception names the view that was absent.
        View view = inflater.inflate(R.layout.ss_fragment_webview, container, false);
        int missingId = R.id.reloadLayout;
        View reloadLayout = view.findViewById(missingId);
        if (reloadLayout != null) {
            int reloadId = R.id.reload;
            Button reloadButton = (Button) reloadLayout.findViewById(reloadId);
            if (reloadButton == null) {
                String resourceName = reloadLayout.getResources().getResourceName(reloadId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            ButtonBarBinding buttonBar = new ButtonBarBinding((LinearLayout) reloadLayout, reloadButton);
            missingId = R.id.webView;
            DWebView webView = (DWebView) view.findViewById(missingId);
            if (webView != null) {
                FrameLayout root = (FrameLayout) view;
                binding = new WebBinding(root, buttonBar, webView);
                // A fresh view gets a fresh web view, so the one-time destroy guard is reset here.
                destroyed = false;
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is requested so the page can take keyboard input right away.
        DWebView webView = binding.webView;
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.setWebViewClient(new
                                         WebViewClient() {
                                             @Override
                                             public void onPageStarted(WebView view, String url,
                                                                       Bitmap favicon) {
                                                 super.onPageStarted(view, url,
                                                         favicon);
                                                 Logger.debug("VDIFragment", "onPageStarted:" + url + ",hasIcon:" + favicon);
                                             }

                                             @Override
                                             public void onPageFinished(WebView view, String url) {
                                                 super.onPageFinished(view, url);
                                                 Logger.debug("VDIFragment", "onPageFinished:" + url);
                                             }

                                             @Override
                                             public void onLoadResource(WebView view, String url) {
                                                 super.onLoadResource(view, url);
                                                 Logger.debug("VDIFragment", "onLoadResource:" + url);
                                             }

                                             @Override
                                             public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                                 Logger.debug("VDIFragment", "shouldInterceptRequest:" + url);
                                                 return super.shouldInterceptRequest(view, url);
                                             }

                                             @SuppressWarnings("deprecation")
                                             @Override
                                             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                 Logger.debug("VDIFragment", "shouldOverrideUrlLoading:" + url);
                                                 Uri uri = Uri.parse(url);
                                                 if (matchesInterceptor(VdiFragment.this, uri)) {
                                                     return true;
                                                 } else {
                                                     webView.loadUrl(url);
                                                     return true;
                                                 }
                                             }

                                             @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                             @Override
                                             public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                     Logger.debug("VDIFragment", "shouldOverrideUrlLoading:" + request.getUrl());
                                                     if (matchesInterceptor(VdiFragment.this, request.getUrl())) {
                                                         return true;
                                                     } else {
                                                         webView.loadUrl(request.getUrl().toString());
                                                         return true;
                                                     }
                                                 } else {
                                                     return false;
                                                 }
                                             }

                                             @Override
                                             public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                                                 super.onReceivedHttpError(view, request, errorResponse);
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                     String requestStr = describeRequest(VdiFragment.this, request);
                                                     String errorStr = "code:" + errorResponse.getStatusCode() + ",reason:" + errorResponse.getReasonPhrase() + ",mime:" + errorResponse.getMimeType();
                                                     Logger.debug("VDIFragment", "onReceivedHttpError:" + requestStr + "," + errorStr);
                                                 }
                                             }

                                             @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                             @Override
                                             public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                                 super.onReceivedError(view, request, error);
                                                 String errorStr = null;
                                                 // The error code and description are read only from
                                                 // API 23; below that errorStr stays null in the log.
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                     errorStr = "code:" + error.getErrorCode() + ",desp:" + error.getDescription();
                                                 }
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                     Logger.debug("VDIFragment", "onReceivedError:request:" + describeRequest(VdiFragment.this, request) + ",error:" + errorStr);
                                                     if (request.isForMainFrame() && !pageError) {
                                                         pageError = true;
                                                         if (binding != null && getActivity() != null) {
                                                             binding.buttonBar.container.setVisibility(View.VISIBLE);
                                                         }
                                                     }
                                                 }
                                             }

                                             @Override
                                             public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                                 super.onReceivedError(view, errorCode, description, failingUrl);
                                                 Logger.debug("VDIFragment", "onReceivedError:" + errorCode + "," + description + "," + failingUrl);
                                             }


                                             @Override
                                             public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                     Logger.debug("VDIFragment", "shouldInterceptRequest:" + request.getUrl());
                                                 }
                                                 for (WebViewCallback interceptor : urlInterceptors) {
                                                     WebResourceResponse response = interceptor.shouldInterceptRequest(request);
                                                     if (response != null) return response;
                                                 }
                                                 return super.shouldInterceptRequest(view, request);
                                             }


                                             @Override
                                             public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                                 super.onReceivedSslError(view, handler, error);
                                                 Logger.debug("VDIFragment", "onReceivedSslError:" + error);
                                             }
                                         }

        );

        webView.setWebChromeClient(new WebChromeClient() {
                                       // Tracks the custom view shown for fullscreen content
                                       // between onShowCustomView and onHideCustomView.
                                       public FullscreenHelper fullscreenHelper = new FullscreenHelper();

                                       @Override
                                       public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                           Logger.debug("VDIFragment", "onConsoleMessage:" + consoleMessage.messageLevel() + "," + consoleMessage.lineNumber() + "," + consoleMessage.message() + "," + consoleMessage.sourceId());
                                           return true;
                                       }

                                       @Override
                                       public void onShowCustomView(View view, CustomViewCallback callback) {
                                           super.onShowCustomView(view, callback);
                                           fullscreenHelper.enterFullscreen(getActivity(), view, callback);
                                       }

                                       @Override
                                       public void onHideCustomView() {
                                           super.onHideCustomView();
                                           fullscreenHelper.exitFullscreen(getActivity());
                                       }

                                       @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                       @Override
                                       public void onPermissionRequest(PermissionRequest request) {
                                           VdiFragment fragment = VdiFragment.this;
                                           PermissionRequestHandler handler = fragment.permissionHolder;
                                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                               if (fragment.getActivity() == null || !fragment.isVdiOrigin(request.getOrigin())) {
                                                   handler.deny(request);
                                               } else {
                                                   String[] resources = request.getResources();
                                                   ArrayList<String> grantResources = new ArrayList<>();
                                                   ArrayList<String> permissions = new ArrayList<>();
                                                   // only video capture is handled; it needs the camera permission
                                                   for (String resource : resources) {
                                                       if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                                                           grantResources.add(resource);
                                                           permissions.add("android.permission.CAMERA");
                                                       }
                                                   }
                                                   // No supported resource was asked for, so the
                                                   // request is denied directly.
                                                   if (grantResources.size() == 0) {
                                                       request.deny();
                                                   } else {
                                                       String[] permissionArray = permissions.toArray(new String[permissions.size()]);
                                                       Logger.debug("VdiPermissionRequest", "onPermissionRequest:" + String.join(",", permissions));
                                                       String[] resourceArray = grantResources.toArray(new String[grantResources.size()]);
                                                       if (PermissionUtils.hasFragmentPermissions(fragment, permissionArray)) {
                                                           handler.grant(request, resourceArray);
                                                       } else {
                                                           Logger.debug("VdiPermissionRequest", "start requestPermission");
                                                           PermissionUtils.requestPermissions(fragment, permissionArray, 1122);
                                                           handler.pendingRequest = request;
                                                           handler.pendingResources = resourceArray;
                                                           handler.pendingPermissions = permissionArray;
                                                       }
                                                   }
                                               }
                                           }
                                       }

                                       @Override
                                       public void onPermissionRequestCanceled(PermissionRequest request) {
                                           super.onPermissionRequestCanceled(request);
                                           Logger.debug("VDIFragment",
                                                   "onPermissionRequestCanceled");
                                       }

                                       @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                       @Override
                                       public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                           // The first interceptor that accepts the chooser takes
                                           // over filePathCallback; with none, super is used,
                                           // which by default returns false and opens no chooser.
                                           for (WebViewCallback interceptor : urlInterceptors) {
                                               if (interceptor.showFileChooser(filePathCallback, fileChooserParams))
                                                   return true;
                                           }
                                           return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                                       }
                                   }

        );
        // The button in the error bar retries the page.
        binding.buttonBar.button.setOnClickListener(v -> reloadPage(webView, v));
        WebSettings webSettings = webView.getSettings();
        // JavaScript, databases and DOM storage are turned on for the page; file and content
        // access stay on, while file URLs may not read other files or other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        // Missing arguments end the session with paramError and finish the activity before
        // anything is loaded.
        if (getArguments() == null) {
            Logger.error("VDIFragment", "getArgument null!");
            controller.close(VdiControl.CloseType.paramError);
            finishVdi();
            return;
        }
        vdiParam = getArguments().getParcelable("vdiParam");

        if (vdiParam != null) {
            controller.bindWebView(vdiParam, webView);
            String url = vdiParam.getAccount();
            // Only account values starting with http, which covers https, are loaded; anything
            // else shows a toast and leaves the web view empty.
            if (url.startsWith("http")) {
                Logger.debug("VDIFragment", "load vdi url:" + url);
                webView.loadUrl(url);
            } else {
                ToastUtil.showToast(getContext(), "invalid url:" + url);
            }
            getActivity().

                    setTitle(vdiParam.getSessionId());
        } else {
            // A null vdiParam is handled the same way as missing arguments.
            controller.close(VdiControl.CloseType.paramError);
            finishVdi();
        }
    }

    /**
     * Compares scheme, host and port with the account URL. Example: an account URL with explicit
     * port 8443 accepts an origin with the same scheme, host and port 8443, but rejects the same
     * host written without a port, because Uri reports a missing port as -1.
     */
    private boolean isVdiOrigin(Uri origin) {
        if (vdiParam == null || origin == null || vdiParam.getAccount() == null) return false;
        Uri vdiUri = Uri.parse(vdiParam.getAccount());
        return TextUtils.equals(origin.getScheme(), vdiUri.getScheme())
                && TextUtils.equals(origin.getHost(), vdiUri.getHost())
                && origin.getPort() == vdiUri.getPort();
    }

    /**
     * Clears pageError, reloads, and 500 ms later hides the error bar only if no main-frame error
     * arrived in between, so a reload that fails again keeps the bar visible.
     */
    private void reloadPage(DWebView webView, View view) {
        pageError = false;
        webView.reload();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pageError && binding != null && getActivity() != null) {
                    binding.buttonBar.container.setVisibility(View.GONE);
                }
            }
        }, 500);

    }

    @Override
    public boolean onBackPressed(int action) {

        if (confirmExit) {

            if (!controller.isHandled()) {
                // An empty exit word from the session falls back to the built-in title.
                String title = session.getExitWindowWord();
                ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstanceWithColors( TextUtils.isEmpty(title) ? "确认取消办理？" : title, "确认退出", "#262A32", "继续办理", "#3071F2", R.layout.ss_layout_exit_dialog);
                confirmDialogFragment.setListener(new ConfirmDialogListener(this, confirmDialogFragment));
                confirmDialogFragment.show(requireFragmentManager(), "exitVdi");
            }
        } else if (!binding.webView.canGoBack()) {
            controller.close(VdiControl.CloseType.back);
            finishVdi();
            return false;
        } else {
            Logger.debug("VDIFragment", "webView canGoBack,goBack");
            binding.webView.goBack();
        }
        return true;
    }

    @Override
    public void finishVdi() {
        if (getActivity() != null) {
            getActivity().finish();
            destroyWebView();
        }
    }

    @Override
    public Point getWebViewSize() {
        if (binding != null && getContext() != null) {
            int w = binding.webView.getWidth();
            int h = binding.webView.getHeight();
            float density = getResources().getDisplayMetrics().density;
            return new Point(Math.round(w / density), Math.round(h / density));
        } else {
            return null;
        }
    }

    @Override
    public void setResultIntent(Intent resultIntent) {
        if (getActivity() != null)
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
    }

    @Override
    public void setConfirmExit(boolean val) {
        confirmExit = val;
    }

    @Override
    public void addUrlInterceptor(WebViewCallback interceptor) {
        if (interceptor != null) urlInterceptors.add(interceptor);
    }


    @Override
    public void close(VdiControl.CloseType type) {
        controller.close(type);
    }

    /**
     * Detaches the web view from its parent before destroying it. destroyed is set before any
     * check, so a null binding also counts as done, and exceptions during teardown are printed and
     * swallowed.
     */
    public final void destroyWebView() {
        if (!destroyed) {
            Logger.debug("VDIFragment", "destroy webView");
            destroyed = true;
            try {
                if (binding == null) {
                    Logger.error("VDIFragment", "binding is null");
                    return;
                }
                DWebView wv = binding.webView;
                if (wv != null) {
                    ViewParent parent = wv.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        Logger.debug("VDIFragment", "remove webView");
                        ((ViewGroup) parent).removeView(wv);
                    }

                    wv.removeAllViews();
                    wv.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionRequestHandler handler = permissionHolder;
        // 1122 is the request code of the camera permission request
        if (requestCode == 1122 && handler.pendingRequest != null) {
            boolean granted = PermissionUtils.hasFragmentPermissions(this, handler.pendingPermissions);
            Logger.debug("VdiPermissionRequest", "onActivityResult:" + granted);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (granted) {
                    handler.grant(handler.pendingRequest, handler.pendingResources);
                } else {
                    String[] permissions = handler.pendingPermissions;
                    String[] resources = handler.grantedResources(permissions,
                            PermissionUtils.getPermissionResults(this, permissions), handler.pendingResources);
                    if (resources != null && resources.length != 0) {
                        handler.grant(handler.pendingRequest, resources);
                    } else {
                        handler.deny(handler.pendingRequest);
                    }
                }
            }
        }
        for (ActivityCallbacks listener : activityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestHandler handler = permissionHolder;
        if (requestCode == 1122 && handler.pendingRequest != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (PermissionUtils.allGranted(grantResults)) {
                handler.grant(handler.pendingRequest, handler.pendingResources);
            } else {
                String[] resources = handler.grantedResources(permissions, grantResults, handler.pendingResources);
                if (resources == null) {
                    handler.deny(handler.pendingRequest);
                } else if (resources.length == 0) {
                    // nothing granted: offer to open the system settings
                    Logger.debug("VdiPermissionRequest", "showToSettingDialog");
                    PermissionDialog2 settingsDialog = PermissionDialog2.newInstance("申请获取相机权限",
                            "开启相机权限后再返回，可使用人脸识别验证功能",
                            "取消", "去设置");
                    // PermissionCallback receives the handler, the dialog and this fragment.
                    settingsDialog.setListener(new PermissionCallback(handler, settingsDialog, this));
                    settingsDialog.show(getFragmentManager(), "toSettingsDialog");
                } else {
                    handler.grant(handler.pendingRequest, resources);
                }
            }
        }
        for (ActivityCallbacks listener : activityResultListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        for (ActivityCallbacks listener : activityResultListeners) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    public void addLifecycleListener(ActivityCallbacks listener) {
        if (listener != null) activityResultListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controller.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.addControl(new JsCallImpl(this));
        List<VdiProvider> providers = VdiController.getProviders();
        for (VdiProvider provider : providers) {
            controller.addControl(provider.createControl(this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyWebView();
    }


    @Override
    public void onStart() {
        // Lifecycle events go to listeners after the fragment's own handling.
        super.onStart();
        for (ActivityCallbacks listener : activityResultListeners) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ActivityCallbacks listener : activityResultListeners) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ActivityCallbacks listener : activityResultListeners) {
            listener.onDestroy();
        }
        binding = null;
    }

    @Override
    public void setSession(AppConfig session) {
        this.session = session;
        controller.setConfig(session);
    }

    @Override
    public boolean isAlive() {
        if (binding == null || getActivity() == null) {
            Logger.error("VDIFragment", "call close window when page closed");
            return false;
        }
        return true;
    }

    @Override
    public void notifyEvent(String eventJson) {
        controller.sendEvent(eventJson);
    }
}
