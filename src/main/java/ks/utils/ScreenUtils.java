/*
 * Puts an activity's window into sticky immersive full screen by hiding both the status bar and
 * the navigation bar.
 */
package ks.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * 全屏：隐藏状态栏和导航栏
     */
    public static void screenFull(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The LAYOUT flags lay the content out as if the bars were gone, so it does not shift when
        // a swipe brings them back, and STICKY hides them again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
