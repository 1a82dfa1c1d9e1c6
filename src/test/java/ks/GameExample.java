/*
 * Launches GameMainActivity under Robolectric, then replays the calls in the calls property one by
 * one by reflection, converting each word to its parameter's type. After each call it prints any
 * new script the game WebView evaluated and any new toast. A call whose name and argument count
 * match no public static method is reported and skipped.
 */
package ks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import demo.MainActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric, as the host, launches GameMainActivity; then each call in -Dcalls
 * ("name arg arg; name ...") runs as the game's scripts run it, on its public static methods.
 * mvn -q test -Dtest=GameExample -Dcalls="showRewardVideoAd; showBannerAdForVisibility true; pay"
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameMainActivity.class).setup();
        String script = null;
        int toasts = 0;
        // An empty property, or an empty piece between semicolons, splits into one empty word,
        // which the check below skips.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            // Only the first method found with that name and count is used, and getMethods gives
            // no fixed order among overloads.
            Method method = find(words[0], args.length);
            if (method == null) {
                System.out.println("no such method: " + words[0] + " with " + args.length + " argument(s)");
                continue;
            }
            System.out.println("> " + call.trim());
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                // Only "true", in any case, reads as true; a word that is not a number for an int
                // parameter throws and ends the run.
                values[i] = type == boolean.class ? Boolean.parseBoolean(args[i])
                        : type == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
            }
            method.invoke(null, values);
            // Runs what was posted to the main thread, such as JSBridge scripts, before the
            // results are read.
            shadowOf(Looper.getMainLooper()).idle();
            String last = shadowOf(MainActivity.mGameView).getLastEvaluatedJavascript();
            // Compared with the script seen after the previous call, so a call that evaluates
            // nothing prints nothing.
            if (last != null && !last.equals(script)) {
                System.out.println("game view evaluated: " + last);
            }
            script = last;
            // Only the latest toast's text is printed, even if one call showed several.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            toasts = ShadowToast.shownToastCount();
        }
    }

    /**
     * getMethods includes inherited public methods, so inherited statics match too; null when
     * nothing matches.
     */
    private static Method find(String name, int arity) {
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == arity) {
                return method;
            }
        }
        return null;
    }
}
