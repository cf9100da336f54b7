package app.vdi;

/**
 * The native side the VDI page's JS API objects (MainThreadJsApi, JsNativeApi) call into;
 * JsCallImpl is the one implementation.
 */
public interface JsCallHost {
}
