/*
 * Checks GameMainActivity's static methods, which the game's scripts call, under Robolectric with
 * SDK classes that answer at once: ads with a code id are ready on load, pay always fails and
 * login gives a guest. Each test starts a fresh activity and reads the outcome from log lines
 * under the GameMainActivity and ECUnionSDK tags, the WebView's last evaluated script and the
 * shown toasts. Most checks count whole log messages, so they depend on the exact texts logged.
 * The video throttle times are static, so setup resets them by reflection.
 */
package ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import demo.MainActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * The toast text the tests expect when a reward video cannot be shown.
     */
    private static final String NO_AD = "暂无广告，请稍后再试";

    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    @Before
    public void launch() throws Exception {
        // The throttle times are static and outlive a test; the show counters live in each new activity.
        setThrottleTime("mRewardVideoTime", 0);
        // Zero puts the last show far in the past, so a test's first video call is never
        // throttled.
        setThrottleTime("mFullVideoTime", 0);
        // setup drives the activity through create, start and resume before any test code runs.
        controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startMakesTheGameViewFullScreenPreloadsVideosAndLogsIn() {
        // Counts of 1 below show each video was loaded, and the user logged in, just once at
        // start.
        assertSame(activity, GameMainActivity.mGameMainActivity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertSame(MainActivity.mGameView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(MainActivity.mGameView.getSettings().getJavaScriptEnabled());
        assertEquals(1, count("rewardVideo onAdReady"));
        assertEquals(1, count("fullVideo onAdReady"));
        assertEquals(1, count("UserInfo{userId=guest, userName=Guest}"));
    }

    @Test
    public void rewardVideoRewardsTheGameAndIsLoadedAgainOnClose() {
        GameMainActivity.showRewardVideoAd();
        // JSBridge posts the script to the main looper, so it must be run before the last script
        // is read.
        idle();
        assertEquals("fetchRewardVideoAd(\"onVideoCompletion\")", shadowOf(MainActivity.mGameView).getLastEvaluatedJavascript());
        // One ready from start and one from the reload after the ad is dismissed; ECAd shows,
        // rewards and dismisses a reward video in one call.
        assertEquals(2, count("rewardVideo onAdReady"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void fullVideoShowsWhenReadyAndIsLoadedAgainOnClose() {
        // No idle is needed, as ECAd calls the show, dismiss and reload listeners synchronously.
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count("fullVideo onAdShow"));
        assertEquals(1, count("fullVideo onAdDismissed"));
        assertEquals(2, count("fullVideo onAdReady"));
    }

    @Test
    public void videosDropCallsWithinThreeSecondsAndTheRewardVideoSaysSo() throws Exception {
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showFullVideoAd();
        idle();
        // The second call of each pair comes within three seconds of the first and is dropped.
        assertEquals(1, count("rewardVideo onAdShow"));
        assertEquals(1, count("fullVideo onAdShow"));
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());

        // 3001 ms ago is past the three-second window whether the check is strict or not, so the
        // next calls show.
        setThrottleTime("mRewardVideoTime", System.currentTimeMillis() - 3001);
        setThrottleTime("mFullVideoTime", System.currentTimeMillis() - 3001);
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(2, count("rewardVideo onAdShow"));
        assertEquals(2, count("fullVideo onAdShow"));
    }

    @Test
    public void unreadyVideosAreLoadedInsteadAndTheRewardVideoSaysSo() throws Exception {
        // ECAd.onDestroy clears ready, so both videos are unready when shown after this.
        controller.pause().stop().destroy();
        // Drops toasts shown during setup, so the toast read below comes from these calls.
        ShadowToast.reset();
        setThrottleTime("mRewardVideoTime", 0);
        GameMainActivity.showRewardVideoAd();
        GameMainActivity.showFullVideoAd();
        idle();
        assertEquals(1, count("reward video ad is not ready"));
        assertEquals(1, count("full video ad is not ready"));
        assertEquals(0, count("rewardVideo onAdShow"));
        // Instead of a show, the unready video is loaded, giving a second ready after the one at
        // start.
        assertEquals(2, count("rewardVideo onAdReady"));
        assertEquals(2, count("fullVideo onAdReady"));
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShows() {
        GameMainActivity.showInterstitialAd();
        assertEquals(1, count("interstitial onAdShow"));
    }

    @Test
    public void bannerShowsAndTakesTheVisibility() {
        GameMainActivity.showBannerAdForVisibility(true);
        assertEquals(1, count("banner onAdShow"));
        GameMainActivity.setBannerShow(false);
        assertEquals(1, count("设置banner广告Visibility：false"));
    }

    @Test
    public void feedShowsAndTakesTheVisibility() {
        GameMainActivity.showFeedAdForVisibility(true);
        assertEquals(1, count("feed onAdShow"));
        GameMainActivity.setFeedShow(false);
        assertEquals(1, count("设置feed广告Visibility：false"));
    }

    @Test
    public void infeedShowsAndTakesTheVisibility() {
        GameMainActivity.showInfeedAdForVisibility(true);
        assertEquals(1, count("infeed onAdShow"));
        GameMainActivity.setInfeedShow(false);
        assertEquals(1, count("设置infeed广告Visibility：false"));
    }

    @Test
    public void adsShowOnTheFirstAndSixthVisibleRequestAndTheFeedOnHide() {
        for (int i = 1; i <= 6; i++) {
            GameMainActivity.showBannerAdForVisibility(true);
            GameMainActivity.showFeedAdForVisibility(true);
            GameMainActivity.showInfeedAdForVisibility(true);
            // Each ad shows on visible requests 1 and 6 only, so the count is 1 for i from 1 to 5
            // and 2 at i = 6.
            int shown = i < 6 ? 1 : 2;
            assertEquals(shown, count("banner onAdShow"));
            assertEquals(shown, count("feed onAdShow"));
            assertEquals(shown, count("infeed onAdShow"));
        }
        GameMainActivity.showBannerAdForVisibility(false);
        GameMainActivity.showFeedAdForVisibility(false);
        GameMainActivity.showInfeedAdForVisibility(false);
        assertEquals(2, count("banner onAdShow"));
        // Hiding does not show the banner or infeed ad, but the feed shows once more, reaching 3.
        assertEquals(3, count("feed onAdShow"));
        assertEquals(2, count("infeed onAdShow"));
    }

    @Test
    public void readyAdsTakeTheVisibilityAskedForBefore() {
        GameMainActivity.setBannerShow(true);
        GameMainActivity.setFeedShow(true);
        GameMainActivity.setInfeedShow(true);
        GameMainActivity.showBanner();
        GameMainActivity.showFeedAd();
        GameMainActivity.showInfeedAd();
        // One message from the set call and one when the ready ad takes that visibility on show.
        assertEquals(2, count("设置banner广告Visibility：true"));
        assertEquals(2, count("设置feed广告Visibility：true"));
        assertEquals(2, count("设置infeed广告Visibility：true"));
    }

    @Test
    public void payIsAnsweredUnpaid() {
        GameMainActivity.pay();
        // ECUnionSDK.pay always fails with a message naming the pay code and the order id, here
        // test1 and a 22-digit id.
        assertTrue(logs("GameMainActivity").get(logs("GameMainActivity").size() - 1)
                .matches("pay onFailure errMsg=.*test1.*\\d{22}.*"));
    }

    @Test
    public void orderIdIsTheTwentyFourHourTimeAndFiveDigits() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // An evening hour, which a 12-hour clock would write as 06.
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // E.g. a UTC hour of 10 gives GMT+8:00, so the local hour is 18 and the order id must
            // start with 18, not 06.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d:00", 18 - utcHour)));
            String orderId = GameMainActivity.getOrderIdByTime();
            assertTrue(orderId.matches("\\d{22}"));
            // The first ten digits are the default-zone date and hour; the remaining twelve are
            // only checked to be digits.
            assertEquals(new SimpleDateFormat("yyyyMMddHH").format(new Date()), orderId.substring(0, 10));
        } finally {
            // The default zone is JVM-wide, so it is restored to keep other tests unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void missingOrdersAnswerIsLogged() {
        GameMainActivity.checkMissingOrders();
        // The SDK always answers that no order is missing, and the activity logs that message
        // once.
        assertEquals(1, count("checkMissingOrders onFailure errMsg=no missing order"));
    }

    @Test
    public void loginLogsTheUser() {
        GameMainActivity.login();
        // One login at start and one from this call.
        assertEquals(2, count("UserInfo{userId=guest, userName=Guest}"));
    }

    @Test
    public void specialAreaReachesTheSdk() {
        GameMainActivity.jumpSpecialArea();
        // The only ECUnionSDK log line in this test, so the call reaches the SDK once and nothing
        // else is reported.
        assertEquals(Collections.singletonList("jumpSpecialArea"), logs("ECUnionSDK"));
    }

    @Test
    public void roleReportReachesTheSdkWithItsEightKeys() {
        GameMainActivity.reportUserGameInfoData();
        // The SDK logs the report with Map.toString, so each key appears as key=; only the key
        // names are checked, not the values.
        String report = logs("ECUnionSDK").get(0);
        for (String key : new String[] {"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue"}) {
            assertTrue(key, report.contains(key + "="));
        }
    }

    @Test
    public void eventsReachTheSdk() {
        GameMainActivity.onEvent("level");
        GameMainActivity.onEventObject("shop");
        GameMainActivity.onEventValue("coins", 7);
        // The log order shows the three calls reach the SDK in turn, with the map {ss=1} for
        // onEventObject and an empty map and the value 7 for onEventValue.
        assertEquals(List.of("onEvent level", "onEventObject shop {ss=1}", "onEventValue coins {} 7"), logs("ECUnionSDK"));
    }

    @Test
    public void subscriptionQueriesReachTheSdk() {
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        assertEquals(List.of("querySubscriptionStatus", "querySubscriptionRecords"), logs("ECUnionSDK"));
    }

    @Test
    public void backKeyOpensTheQuitDialogWhoseCancelKeepsTheGame() {
        // true means the activity consumed the back key rather than passing it on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button calls the quit listener's onCancel.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog is dismissed through the main looper, so it is run before checking.
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheAds() {
        // Runs each lifecycle callback the activity forwards; the SDK's handlers are empty, so
        // this only shows nothing throws.
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent());
        controller.saveInstanceState(new Bundle());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The configuration change kept the same activity instead of creating a new one.
        assertSame(activity, controller.get());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().destroy();
        GameMainActivity.showFullVideoAd();
        // After destroy the ads are no longer ready, which shows onDestroy reached them.
        assertEquals(1, count("full video ad is not ready"));
    }

    @Test
    public void metaDataIsReadFromTheManifest() {
        // A null context or an empty key gives an empty string, not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "key", "default"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "", "default"));
        // The mutable package info lets the test change the manifest meta-data in place.
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        info.metaData = null;
        // No meta-data bundle, a missing key or an empty value all give the default.
        assertEquals("default", GameMainActivity.getMetaDataFromApplication(activity, "key", "default"));
        info.metaData = new Bundle();
        info.metaData.putString("empty", "");
        info.metaData.putString("text", "value");
        info.metaData.putInt("number", 7);
        assertEquals("default", GameMainActivity.getMetaDataFromApplication(activity, "missing", "default"));
        assertEquals("default", GameMainActivity.getMetaDataFromApplication(activity, "empty", "default"));
        assertEquals("value", GameMainActivity.getMetaDataFromApplication(activity, "text", "default"));
        // A non-string value is returned as text, so the int 7 gives "7".
        assertEquals("7", GameMainActivity.getMetaDataFromApplication(activity, "number", "default"));
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as JSBridge scripts and dialog
        // dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setThrottleTime(String name, long time) throws Exception {
        Field field = GameMainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        // The throttle fields are static longs, so no instance is passed.
        field.setLong(null, time);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come in the order they were logged during the current test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static int count(String message) {
        // Counts whole-message matches only, so a message that merely contains the text is not
        // counted.
        return Collections.frequency(logs("GameMainActivity"), message);
    }
}
