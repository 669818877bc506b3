// A stand-in for the reward-ad SDK (com.yinli.sspad.sdk), which no registry here serves. It loads
// no ad and uses no network: every request behaves like an ad that was watched to its end.
package com.yinli.sspad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yinli.sspad.sdk.bean.AdInfo;
import com.yinli.sspad.sdk.listener.YLRewardAdAdapter;

import java.util.HashMap;

public class YLAdSdk {

    /**
     * Posts one granted reward (isReward true) to the listener on the main thread.
     */
    public static void loadRewardAd(Activity activity, String adId, YLRewardAdAdapter listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onReward(new AdInfo(), true, new HashMap<>()));
    }
}
