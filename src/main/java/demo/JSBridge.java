/*
 * Runs a call to a function of the game's script, with one string argument, in the game WebView on
 * the main thread.
 */
package demo;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class JSBridge {
    /**
     * 调用游戏的JS方法 method(value)；可能在其他线程调用，所以投递到主线程执行
     */
    public static void callBackToJSOne(String method, String value) {
        // JSONObject.quote turns the value into one JS string literal, e.g. fetchRewardVideoAd and
        // onVideoCompletion give fetchRewardVideoAd("onVideoCompletion").
        final String script = method + "(" + JSONObject.quote(value) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mGameView.evaluateJavascript(script, null);
            }
        });
    }
}
