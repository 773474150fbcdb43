/*
 * Unity Ads unit that serves interstitials from the "video" placement and rewarded ads from
 * "rewardedVideo"; init registers a UnityAdsListener that reports rewards.
 */
package app.ads.unit.unity;

import app.ads.unit.InterstitialAdUnit;
import app.ads.unit.NamedAdUnit;
import app.ads.unit.RewardedAdUnit;

import com.unity3d.ads.UnityAds;

public class UnityAdUnit extends NamedAdUnit implements InterstitialAdUnit, RewardedAdUnit {

    public UnityAdUnit(String id) {
        super(id);
    }

    /**
     * This method is empty, so the load-all fallback in AdManager.showAds does nothing here;
     * readiness comes only from UnityAds.isReady.
     */
    @Override
    public void loadInterstitial() {

    }

    @Override
    public void show() {
        UnityAds.show(app, "rewardedVideo");
    }

    @Override
    public boolean isReady() {
        return UnityAds.isReady("rewardedVideo");
    }

    @Override
    public boolean isLoaded() {
        // Reports readiness of the interstitial placement, which is separate from the rewarded
        // placement checked by isReady.
        return UnityAds.isReady("video");
    }

    @Override
    public void init() {
        UnityAdsListener listener = new UnityAdsListener();
        UnityAds.initialize(app, "YOUR_UNITY_GAME_ID", listener);
    }

    @Override
    public void showInterstitial() {
        UnityAds.show(app, "video");
    }
}
