/*
 * Shows the game in a JavaScript-enabled WebView and keeps it in a static field so code without
 * the activity, such as JSBridge, can reach it.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {
    // 游戏视图，游戏脚本在其中运行
    public static WebView mGameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameView = new WebView(this);
        mGameView.getSettings().setJavaScriptEnabled(true);
        setContentView(mGameView);
    }
}
