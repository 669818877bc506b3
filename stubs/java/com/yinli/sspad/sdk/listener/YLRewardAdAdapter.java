// A stand-in for the reward-ad SDK (com.yinli.sspad.sdk), which no registry here serves: the
// reward-ad callbacks, of which the app overrides only onReward.
package com.yinli.sspad.sdk.listener;

import com.yinli.sspad.sdk.bean.AdInfo;

import java.util.Map;

public class YLRewardAdAdapter {

    /**
     * Called when a reward ad ends; isReward tells whether the reward was granted. Does nothing
     * here.
     */
    public void onReward(AdInfo adInfo, boolean isReward, Map<String, Object> maps) {
    }
}
