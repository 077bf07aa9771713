/*
 * Returns boolean results from WebView JavaScript to Java callbacks. sendBooleanValue posts to the
 * main looper, and resolveCallback then removes the Function1 stored under the id in
 * pendingCallbacks and invokes it with the value. The map is the only state that both threads
 * touch.
 */
package bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class JsCallbackBridge {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap<>();
    public final AtomicLong nextId = new AtomicLong(0L);

    /**
     * JavaScript-interface calls arrive off the main thread, so the value is posted to mainHandler
     * instead of being delivered here.
     */
    @JavascriptInterface
    public final void sendBooleanValue(final long id, final boolean value) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                JsCallbackBridge.resolveCallback(JsCallbackBridge.this, id, value);
            }
        });
    }

    /**
     * Removing the entry makes each id resolve once; a repeated or unknown id finds no callback.
     */
    public static final void resolveCallback(JsCallbackBridge bridge, long id, boolean value) {
        // The key is boxed as Long, so an entry stored under an Integer key would never match.
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) bridge.pendingCallbacks.remove(Long.valueOf(id));
        if (callback != null) {
            callback.invoke(Boolean.valueOf(value));
        }
    }
}
