// Stand-in for com.rensavex.common.dsbridge.DWebView (a DSBridge-style WebView; DSBridge is JitPack
// only and this repackaged one is not served): exposes native API objects to the page and calls
// the page's functions.
package com.rensavex.common.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * WebView whose page calls native API objects through {@code window.dsbridge.call(method,
 * argJson, callbackName)}. method is "namespace.name", or "name" for an object added without a
 * namespace; argJson is the JSON text of the one argument. A method taking (Object) or no
 * argument answers at once: call returns its result as a string. A method taking (Object,
 * callback) answers later: the value passed to the callback is handed, as a string, to the page's
 * global function named callbackName. Callable are the methods marked @JavascriptInterface and
 * those listed with addJavascriptMethods. Native code calls the page's global functions with
 * callHandler.
 */
public class DWebView extends WebView {
    /** Name of the native object the page calls. */
    private static final String NATIVE_NAME = "dsbridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** API objects by namespace ("" for none). */
    private final Map<String, Object> javascriptObjects = new HashMap<>();
    /** Method names listed for a namespace, callable without the annotation. */
    private final Map<String, Set<String>> javascriptMethods = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativePort(), NATIVE_NAME);
    }

    /**
     * Lets the page call object's methods as "namespace.method"; a null namespace puts them at
     * the top level.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Lists methods of the object under namespace that the page may call even without the
     * JavascriptInterface annotation.
     */
    public void addJavascriptMethods(String namespace, String[] methodNames) {
        javascriptMethods.put(namespace == null ? "" : namespace, new HashSet<>(Arrays.asList(methodNames)));
    }

    /**
     * Calls the page's global function method with args (strings are passed as JS strings, other
     * values as JSON), on the main thread.
     */
    public void callHandler(String method, Object[] args) {
        StringBuilder list = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (list.length() > 0) {
                    list.append(',');
                }
                list.append(arg instanceof String ? JSONObject.quote((String) arg) : String.valueOf(JSONObject.wrap(arg)));
            }
        }
        runScript("(function(f){if(typeof f==='function')f(" + list + ");})(window["
                + JSONObject.quote(method) + "]);");
    }

    private void runScript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /**
     * Finds the callable public method name of object: listed for namespace, or annotated.
     */
    private Method findMethod(Object object, String namespace, String name) {
        Set<String> listed = javascriptMethods.get(namespace);
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length <= 2
                    && ((listed != null && listed.contains(name))
                    || method.isAnnotationPresent(JavascriptInterface.class))) {
                return method;
            }
        }
        return null;
    }

    /**
     * The object the page calls; its calls arrive on the WebView's bridge thread.
     */
    public class NativePort {

        /**
         * Calls an API method for the page and returns its immediate result ("" when there is
         * none or the method is unknown).
         */
        @JavascriptInterface
        public String call(String methodName, String argJson, final String callbackName) {
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object object = javascriptObjects.get(namespace);
            Method method = object == null ? null : findMethod(object, namespace, name);
            if (method == null) {
                return "";
            }
            try {
                Object arg = argJson == null || argJson.isEmpty() ? null : new JSONTokener(argJson).nextValue();
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                if (types.length > 0) {
                    args[0] = arg;
                }
                if (types.length > 1) {
                    args[1] = answerTo(types[1], callbackName);
                }
                Object result = method.invoke(object, args);
                return result == null ? "" : String.valueOf(result);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * A callback of the method's own type that hands its value to the page's function
         * callbackName.
         */
        private Object answerTo(Class<?> type, final String callbackName) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "answer to " + callbackName;
                    }
                }
                if (callbackName != null && !callbackName.isEmpty()) {
                    callHandler(callbackName, new Object[]{args == null || args.length == 0
                            ? null : String.valueOf(args[0])});
                }
                return null;
            });
        }
    }
}
