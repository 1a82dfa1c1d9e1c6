// Stand-in for the outside ad SDK's ad: no ad network, an ad with a code id is ready at once.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;
    private boolean visible;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
    }

    public void loadAd(String codeId) {
        ready = !TextUtils.isEmpty(codeId);
        if (ready) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(new ECAdError(-1, "empty code id"));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String codeId) {
        if (!ready) {
            loadAd(codeId);
            if (!ready) {
                return;
            }
        }
        listener.onAdShow();
        if (type == ECAdType.REWARDVIDEO) {
            listener.onAdReward();
        }
        if (type == ECAdType.INTERSTITIAL || type == ECAdType.FULLVIDEO || type == ECAdType.REWARDVIDEO) {
            ready = false;
            listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        ready = false;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
