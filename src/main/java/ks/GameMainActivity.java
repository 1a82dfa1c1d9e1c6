/*
 * Hosts the game's main Android activity and connects game-side calls to the ECUnionSDK ad, login,
 * payment, analytics and subscription services. onCreate stores the instance in a static field,
 * creates six ECAd objects and starts login. After that, every static entry point reaches the SDK
 * through that static instance, so none of them may run before onCreate. Banner, feed and infeed
 * ads remember the last requested visibility and reapply it when the ad reports ready. Reward and
 * full-screen videos accept at most one show attempt per three seconds and reload after each
 * dismissal. Every lifecycle callback is forwarded to ECUnionSDK and to each non-null ad.
 */
package ks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import demo.JSBridge;
import demo.MainActivity;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import ks.utils.ScreenUtils;

/**
 * Instance methods handle creation and lifecycle forwarding, while the public static methods are
 * the entry points other code calls, each going through mGameMainActivity.
 */
public class GameMainActivity extends MainActivity {
    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Assigned in onCreate and read by every static method below, so callers must wait until
     * onCreate has run before using any of them.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * Counts calls to showBannerAdForVisibility(true); a fresh showAd is issued only when the
     * count is a multiple of 5, that is on calls 1, 6, 11 and so on.
     */
    private long mBannerShowNum = 0;
    /**
     * Same counting rule as the banner counter, applied to feed visibility requests.
     */
    private long mFeedShowNum = 0;
    /**
     * Same counting rule as the banner counter, applied to infeed visibility requests.
     */
    private long mInfeedShowNum = 0;
    /**
     * Last visibility requested through setBannerShow; the banner's onAdReady passes it to
     * setVisibility again so a request made before loading finished still takes effect.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    private boolean mInfeedIsShow;
    /**
     * Time in milliseconds of the last accepted showRewardVideoAd call; 0 means no call yet, which
     * lets the first call through.
     */
    private static long mRewardVideoTime;
    /**
     * Time in milliseconds of the last accepted showFullVideoAd call, with the same meaning of 0.
     */
    private static long mFullVideoTime;
    /**
     * Set to true when a reward or full-screen video starts showing; it is public and static so
     * other code can read it.
     */
    public static boolean isShowVideo = false;

    /**
     * Each ad below is built once in initAd and stays non-null afterwards; the lifecycle overrides
     * forward only to the ads that are non-null.
     */
    private ECAd bannerAd;// 横幅
    private ECAd interstitialAd;// 插屏
    private ECAd rewardVideoAd;// 激励视频
    private ECAd fullVideoAd;// 全屏视频
    private ECAd feedAd;// 信息流
    private ECAd infeedAd;// 貼片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is set up before the SDK and the ads are created.
        ScreenUtils.screenFull(this);
        // Must come before initAd and login, because login() and the load methods called from
        // initAd are static and reach their fields through mGameMainActivity.
        mGameMainActivity = this;
        // The SDK is told about the activity before any ECAd is constructed or login is requested.
        ECUnionSDK.onMainActivityCreate(this);
        initAd();//广告初始化
        login();//登录
    }

    /**
     * Each block builds its ad only when the field is null, so calling initAd again keeps existing
     * ads and their listeners. Only the reward and full-screen videos are loaded here; the other
     * four are driven later by showAd and setVisibility calls.
     */
    public void initAd() {
        if(bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"banner onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG,"banner onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG,"banner onAdReady");
                    // Reapplies the visibility the game asked for while the banner was loading.
                    // Before any request mBannerIsShow is false, so a banner that becomes ready
                    // first gets setVisibility(false).
                    setBannerShow(mBannerIsShow);
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG,"banner onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"banner onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG,"banner onAdReward");
                }
            },ECAdType.BANNER);
        }

        if(interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"interstitial onAdShow");
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG,"interstitial onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG,"interstitial onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG,"interstitial onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"interstitial onAdDismissed");
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG,"interstitial onAdReward");
                }
            },ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"rewardVideo onAdShow");
                    // Marks that a video is on screen; the full-screen listener sets the same
                    // flag.
                    isShowVideo = true;
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG,"rewardVideo onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG,"rewardVideo onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"rewardVideo onAdDismissed");
                    //广告关闭回调，需要重新加载广告
                    if (rewardVideoAd != null) {
                        // Reloading after dismissal lets isReady be true on the next
                        // showRewardVideoAd; without it the next show would take the not-ready
                        // branch. The slot string matches the one used by loadRewardVideoAd and
                        // showRewardVideoAd.
                        rewardVideoAd.loadAd("1000001169");
                    }
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG,"rewardVideo onAdReward");
                    // Only this callback notifies the game; a failure or a dismissal without
                    // reward sends nothing to JSBridge.
                    giveRewardToGame();//激励视频回调给游戏
                }
            }, ECAdType.REWARDVIDEO);
            // loadRewardVideoAd is static and reads rewardVideoAd through mGameMainActivity, which
            // onCreate set before calling initAd.
            loadRewardVideoAd();
        }

        if(fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"fullVideo onAdShow");
                    isShowVideo = true;
                }
                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG,"fullVideo onAdFailed: " + error.toString());
                }
                @Override
                public void onAdReady() {
                    Log.i(TAG,"fullVideo onAdReady");
                }
                @Override
                public void onAdClick() {
                    Log.i(TAG,"fullVideo onAdClick");
                }
                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"fullVideo onAdDismissed");
                    //广告关闭回调，需要重新加载广告
                    if (fullVideoAd != null) {
                        // Same reload-after-dismissal step as the reward video, using the
                        // full-screen slot string, so the next showFullVideoAd finds the ad ready.
                        fullVideoAd.loadAd("1000001164");
                    }
                }
                @Override
                public void onAdReward() {
                    Log.i(TAG,"rewardVideo onAdReward");
                }
            },ECAdType.FULLVIDEO);
            // Starts the first load so the earliest showFullVideoAd call can find the ad ready.
            loadFullVideoAd();
        }

        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG,"feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"feed onAdReady");
                    // Reapplies the feed visibility stored by setFeedShow once the ad can accept
                    // it.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"feed onAdReward");
                }
            },ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG,"infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG,"infeed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG,"infeed onAdReady");
                    // Reapplies the infeed visibility stored by setInfeedShow once the ad can
                    // accept it.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG,"infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG,"infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG,"infeed onAdReward");
                }
            },ECAdType.INFEED);
        }
    }

    /**
     *  激励视频回调给游戏
     */
    private void giveRewardToGame() {
        // Passes two fixed strings to the JS side; no reward amount or ad id travels with the
        // callback.
        JSBridge.callBackToJSOne("fetchRewardVideoAd", "onVideoCompletion");
    }

    /**
     * 信息流
     */
    public static void showFeedAdForVisibility(boolean isVisibility) {
        // Visibility is stored and applied first, whatever the counter says.
        setFeedShow(isVisibility);
        if(isVisibility) {
            // Worked example: six calls with true see counts 0, 1, 2, 3, 4 and 5, so showAd runs
            // only on counts 0 and 5. The counter is incremented after the check.
            if(mGameMainActivity.mFeedShowNum % 5 == 0){
                showFeedAd();
            }
            mGameMainActivity.mFeedShowNum += 1;
        } else {
            // Unlike the banner and infeed paths, hiding the feed also issues showFeedAd, right
            // after setVisibility(false).
            showFeedAd();
        }
    }

    public static void showFeedAd() {
        Log.i(TAG,"展示feed广告---->");
        // This null check covers only the ad; mGameMainActivity itself must already be set.
        if(mGameMainActivity.feedAd != null){
            mGameMainActivity.feedAd.showAd("1000001165");//广告代码位
        }
    }

    public static void setFeedShow(boolean isShow) {
        // The flag is stored even while feedAd is null, so the feed listener's onAdReady can apply
        // it later.
        mGameMainActivity.mFeedIsShow = isShow;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mGameMainActivity.feedAd.setVisibility(isShow);
        }
    }

    /**
     * 全屏视频
     */
    public static void loadFullVideoAd() {
        if(mGameMainActivity.fullVideoAd != null){
            Log.i(TAG,"加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("1000001164");//广告代码位
        }
    }

    public static void showFullVideoAd() {
        // 防止快速点击
        long currentTime = System.currentTimeMillis();
        // Worked example: an accepted call at t=10000 stores 10000; a call at 12000 (gap 2000)
        // returns silently; one at 13500 (gap 3500) passes. The time is stored as soon as the call
        // is accepted, even if the ad then turns out not ready, so a retry must also wait three
        // seconds.
        if((0 == mFullVideoTime || currentTime - mFullVideoTime > 3000)) {//时间间隔大于3秒
            mFullVideoTime = currentTime;
        } else {
            return;
        }
        if(mGameMainActivity.fullVideoAd != null){
            // When the ad is not ready, a load is requested instead of a show, and the caller gets
            // no signal either way.
            if(mGameMainActivity.fullVideoAd.isReady()) {
                Log.i(TAG,"展示全屏视频广告...");
                mGameMainActivity.fullVideoAd.showAd("1000001164");//广告代码位
            } else {
                Log.i(TAG,"full video ad is not ready");
                mGameMainActivity.fullVideoAd.loadAd("1000001164");
            }
        }
    }

    /**
     * 激励视频
     */
    public static void loadRewardVideoAd() {
        // Guarded so a call before initAd has built the ad does nothing.
        if(mGameMainActivity.rewardVideoAd != null){
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("1000001169");//广告代码位
        }
    }

    public static void showRewardVideoAd() {
        // 防止快速点击
        long currentTime = System.currentTimeMillis();
        // Same three-second window as the full-screen video, but a rejected call shows a toast
        // instead of returning silently.
        if((0 == mRewardVideoTime || currentTime - mRewardVideoTime > 3000)) {//时间间隔大于3秒
            mRewardVideoTime = currentTime;
        } else {
            // Posting to the main looper makes the Toast run on the UI thread whatever thread the
            // caller is on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mGameMainActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if(mGameMainActivity.rewardVideoAd != null){
            if(mGameMainActivity.rewardVideoAd.isReady()) {
                Log.i(TAG,"展示激励视频广告...");
                mGameMainActivity.rewardVideoAd.showAd("1000001169");//广告代码位
            } else {
                Log.i(TAG,"reward video ad is not ready");
                // A not-ready ad triggers a load and shows the same toast as the throttled path,
                // so the user sees one message for both cases.
                mGameMainActivity.rewardVideoAd.loadAd("1000001169");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mGameMainActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 插屏
     */
    public static void showInterstitialAd() {
        // No isReady check or throttle is applied to the interstitial here; showAd is called
        // directly.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("1000001170");//广告代码位
        }
    }

    /**
     * 横幅
     */
    public static void showBannerAdForVisibility(boolean isVisibility) {
        // For the banner and infeed, hiding only changes visibility and issues no showAd.
        setBannerShow(isVisibility);
        if(isVisibility) {
            if(mGameMainActivity.mBannerShowNum % 5 == 0){
                showBanner();
            }
            // The counter advances only on show requests, so hide calls do not shift the
            // one-in-five pattern.
            mGameMainActivity.mBannerShowNum += 1;
        }
    }

    public static void showBanner() {
        if(mGameMainActivity.bannerAd != null){
            Log.i(TAG,"展示banner---->");
            mGameMainActivity.bannerAd.showAd("1000001166");//广告代码位
        }
    }

    public static void setBannerShow(boolean isShow) {
        // Stored before the null check so the banner's onAdReady can apply it once the ad exists.
        mGameMainActivity.mBannerIsShow = isShow;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG,"设置banner广告Visibility："+ isShow);
            mGameMainActivity.bannerAd.setVisibility(isShow);
        }
    }

    /**
     * 贴片
     */
    public static void showInfeedAdForVisibility(boolean isVisibility) {
        setInfeedShow(isVisibility);
        if(isVisibility) {
            // Same one-in-five rule as the banner: showAd on the 1st, 6th and 11th visible
            // requests.
            if(mGameMainActivity.mInfeedShowNum % 5 == 0){
                showInfeedAd();
            }
            mGameMainActivity.mInfeedShowNum += 1;
        }
    }

    public static void showInfeedAd() {
        if(mGameMainActivity.infeedAd != null){
            Log.i(TAG,"展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("1000001168");//广告代码位
        }
    }

    public static void setInfeedShow(boolean isShow) {
        // Stored even while infeedAd is null, for its onAdReady to apply later.
        mGameMainActivity.mInfeedIsShow = isShow;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG,"设置infeed广告Visibility："+ isShow);
            mGameMainActivity.infeedAd.setVisibility(isShow);
        }
    }

    //****** 内购 ******//
    public static void pay() {
        // A new PayInfo is built on each call; pay takes no arguments from the caller.
        final PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(GameMainActivity.getOrderIdByTime());  // 设置游戏订单ID
        // The same fixed pay code is sent on every purchase.
        payInfo.setPayCode("test1");     // 设置计费点
        // Success and failure are only logged and onCancel is empty, so this code reports no
        // purchase outcome back to the game.
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds a 22-character order id: a 17-digit local time stamp down to milliseconds followed by
     * 5 random digits.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Random random = new SecureRandom();
        // nextInt() % 100000 lies in -99999..99999, and the next line folds it into 0..99999.
        // Example: -4321 becomes 4321, which %05d prints as "04321".
        int rand = random.nextInt() % 100000;
        rand = rand < 0 ? -rand : rand;
        return String.format("%s%05d", format.format(new Date()), rand);
    }

    /**
     * 补单查询
     */
    public static void checkMissingOrders() {
        // Results of the missing-order check are only logged here; nothing is granted to the game
        // by this code.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo payInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + payInfo.toString());
            }
            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * 登录接口
     */
    public static void login() {
        // On success the user's id and name are copied into locals, and a failure is logged.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo user) {
                Log.i(TAG, "login onSuccess ");
                if (user != null) {
                    Log.i(TAG, user.toString());
                    String u_id = "";
                    String u_name = "";
                    if (!TextUtils.isEmpty(user.getUserId())) {
                        u_id = user.getUserId();
                    }
                    // This test also reads getUserId(), so the name is taken only when the id is
                    // non-empty.
                    if (!TextUtils.isEmpty(user.getUserId())) {
                        u_name = user.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * 跳转专区页面
     */
    public static void jumpSpecialArea() {
        // Opens the SDK's special-area page from the current activity.
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * 上报角色&活动信息
     */
    public static void reportUserGameInfoData() {
        // As written, every one of the eight keys is sent with an empty-string value.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("roleId", "");              // 游戏用户角色Id
        infoMap.put("roleName", "");            // 角色名称
        infoMap.put("roleLevel", "");           // 角色等级
        infoMap.put("areaId", "");              // 区Id
        infoMap.put("areaName", "");            // 区名称
        infoMap.put("chapter", "");             // 副本等级
        infoMap.put("combatValue", "");         // 战力
        infoMap.put("pointValue", "");          // 积分
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, infoMap);
    }

    //数据事件上报
    public static void onEvent(String eventId){
        // Forwards a bare event id with no attributes.
        ECUnionSDK.onEvent(mGameMainActivity,eventId);
    }

    public static void onEventObject(String eventId){
        // Every event sent this way carries the same single pair "ss" to "1", whatever the event
        // id.
        Map<String , String> m = new HashMap<String, String>();
        m.put("ss","1");
        ECUnionSDK.onEventObject(mGameMainActivity,eventId,m);
    }
    public static void onEventValue(String eventId,int du){
        // Sends an empty attribute map together with the integer du.
        HashMap<String,String> m = new HashMap<String, String>();
        ECUnionSDK.onEventValue(mGameMainActivity,eventId,m,du);
    }

    /**
     * 订阅查询
     */
    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subscriptionList) {
                // A null list is skipped; each entry's getters are called but their results are
                // not stored or passed on.
                if (subscriptionList != null) {
                    for (int i = 0; i < subscriptionList.size(); i++) {
                        EPSubscriptionInfo subscriptionInfo = subscriptionList.get(i);
                        subscriptionInfo.getPayCode();          // 商品Id
                        subscriptionInfo.isSubsValid();         // 订阅是否是有效状态
                        subscriptionInfo.getPurchaseTime();     // 购买时间
                        subscriptionInfo.getExpirationDate();   // 过期时间
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure only logs the message string.
                Log.i(TAG, msg);
            }
        });
    }

    /**
     * 订阅记录查询
     */
    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> subscriptionList) {
                // Same handling as querySubscriptionStatus, without the validity check: null is
                // skipped and each entry's fields are read without being kept.
                if (subscriptionList != null) {
                    for (int i = 0; i < subscriptionList.size(); i++) {
                        EPSubscriptionInfo subscriptionInfo = subscriptionList.get(i);
                        subscriptionInfo.getPayCode();          // 商品Id
                        subscriptionInfo.getPurchaseTime();     // 购买时间
                        subscriptionInfo.getExpirationDate();   // 过期时间
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, msg);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is intercepted; its ACTION_UP and all other keys go to
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG,"调用退出接口---->");
            // The activity stays open until the SDK calls onQuit; onCancel is empty, so cancelling
            // leaves the game running.
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // The activity is finished, then the process is killed, then System.exit runs;
                    // killing its own process normally ends the app before the later lines run.
                    GameMainActivity.this.finish();//关闭页面
                    android.os.Process.killProcess(android.os.Process.myPid());// 结束进程
                    System.exit(0);//退出程序
                }
                @Override
                public void onCancel() {
                }
            });
            // Returning true consumes the event, so super does not also handle the back press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        // super runs first, then the SDK, then each non-null ad in a fixed order: banner,
        // interstitial, reward, full-screen, feed, infeed. The same order is used in every
        // forwarding method below.
        super.onStart();
        ECUnionSDK.onStart(this);
        if(bannerAd != null){
            bannerAd.onStart();
        }
        if(interstitialAd != null){
            interstitialAd.onStart();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onStart();
        }
        if(fullVideoAd != null){
            fullVideoAd.onStart();
        }
        if(feedAd != null){
            feedAd.onStart();
        }
        if(infeedAd != null){
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Same forwarding pattern as onStart, applied to onRestart.
        ECUnionSDK.onRestart(this);
        if(bannerAd != null){
            bannerAd.onRestart();
        }
        if(interstitialAd != null){
            interstitialAd.onRestart();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onRestart();
        }
        if(fullVideoAd != null){
            fullVideoAd.onRestart();
        }
        if(feedAd != null){
            feedAd.onRestart();
        }
        if(infeedAd != null){
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same forwarding pattern as onStart, applied to onResume.
        ECUnionSDK.onResume(this);
        if(bannerAd != null){
            bannerAd.onResume();
        }
        if(interstitialAd != null){
            interstitialAd.onResume();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onResume();
        }
        if(fullVideoAd != null){
            fullVideoAd.onResume();
        }
        if(feedAd != null){
            feedAd.onResume();
        }
        if(infeedAd != null){
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same forwarding pattern as onStart, applied to onPause.
        ECUnionSDK.onPause(this);
        if(bannerAd != null){
            bannerAd.onPause();
        }
        if(interstitialAd != null){
            interstitialAd.onPause();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onPause();
        }
        if(fullVideoAd != null){
            fullVideoAd.onPause();
        }
        if(feedAd != null){
            feedAd.onPause();
        }
        if(infeedAd != null){
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same forwarding pattern as onStart, applied to onStop.
        ECUnionSDK.onStop(this);
        if(bannerAd != null){
            bannerAd.onStop();
        }
        if(interstitialAd != null){
            interstitialAd.onStop();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onStop();
        }
        if(fullVideoAd != null){
            fullVideoAd.onStop();
        }
        if(feedAd != null){
            feedAd.onStop();
        }
        if(infeedAd != null){
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, the SDK and the ads are torn down before super.onDestroy
        // runs.
        ECUnionSDK.onDestroy(this);
        if(bannerAd != null){
            bannerAd.onDestroy();
        }
        if(interstitialAd != null){
            interstitialAd.onDestroy();
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onDestroy();
        }
        if(fullVideoAd != null){
            fullVideoAd.onDestroy();
        }
        if(feedAd != null){
            feedAd.onDestroy();
        }
        if(infeedAd != null){
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to the SDK and to each ad after the activity's own handling.
        ECUnionSDK.onNewIntent(this, intent);
        if(bannerAd != null){
            bannerAd.onNewIntent(intent);
        }
        if(interstitialAd != null){
            interstitialAd.onNewIntent(intent);
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onNewIntent(intent);
        }
        if(fullVideoAd != null){
            fullVideoAd.onNewIntent(intent);
        }
        if(feedAd != null){
            feedAd.onNewIntent(intent);
        }
        if(infeedAd != null){
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Here only the ads receive the state bundle; ECUnionSDK is not called.
        super.onSaveInstanceState(outState);
        if(bannerAd != null){
            bannerAd.onSaveInstanceState(outState);
        }
        if(interstitialAd != null){
            interstitialAd.onSaveInstanceState(outState);
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if(fullVideoAd != null){
            fullVideoAd.onSaveInstanceState(outState);
        }
        if(feedAd != null){
            feedAd.onSaveInstanceState(outState);
        }
        if(infeedAd != null){
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The SDK and the ads receive the new configuration after the activity has applied it.
        ECUnionSDK.onConfigurationChanged(this, newConfig);
        if(bannerAd != null){
            bannerAd.onConfigurationChanged(newConfig);
        }
        if(interstitialAd != null){
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if(rewardVideoAd != null){
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if(fullVideoAd != null){
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if(feedAd != null){
            feedAd.onConfigurationChanged(newConfig);
        }
        if(infeedAd != null){
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SDK receives activity results; none of the ads are called.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the SDK receives permission results; none of the ads are called.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取AndroidManifest.xml中的meta-data数据
     * @param defaultValue 默认返回值
     */
    public static String getMetaDataFromApplication(Context context, String metaDataName, String defaultValue) {
        // A null context or an empty name returns "" rather than defaultValue.
        if (context == null || TextUtils.isEmpty(metaDataName)) {
            return "";
        }
        try {
            // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; a missing package
            // throws and is caught below.
            ApplicationInfo pkgInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (pkgInfo != null) {
                // metaData is null when the manifest declares no meta-data; that keeps the default.
                Object value = pkgInfo.metaData == null ? null : pkgInfo.metaData.get(metaDataName);
                // Any non-null value other than an empty string replaces the default. Example: an
                // integer meta-data 42 becomes "42", while an empty string value keeps
                // defaultValue.
                if (value != null && (!(value instanceof String) || !((String) value).isEmpty())) {
                    defaultValue = String.valueOf(value);
                }
            } else {
                // A null ApplicationInfo returns "" rather than defaultValue.
                defaultValue = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a missing package, also returns "" rather than defaultValue.
            defaultValue = "";
        }
        return defaultValue;
    }
}
