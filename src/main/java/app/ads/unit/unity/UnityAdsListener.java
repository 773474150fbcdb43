/*
 * Turns Unity Ads finish events into reward results for the current RewardedScreen; other events
 * are ignored.
 */
package app.ads.unit.unity;

import game.screen.ScreenManager;
import app.ads.reward.RewardedScreen;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsListener implements IUnityAdsListener {
    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
        // A reward counts only for the "rewardedVideo" placement with a finish state other than
        // SKIPPED or ERROR, so an interstitial "video" finish always reports false.
        boolean rewardSuccess = zoneId.equals("rewardedVideo")
                && finishState != UnityAds.FinishState.SKIPPED
                && finishState != UnityAds.FinishState.ERROR;

        RewardedScreen screen = ScreenManager.getInstance().getScreenAs(RewardedScreen.class);

        // If no RewardedScreen is returned, the result is dropped.
        if (screen != null) {
            screen.onRewardResult(rewardSuccess);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
