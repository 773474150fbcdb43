/*
 * Base screen for rewarded ads: it shows the banner after every update and receives reward
 * outcomes.
 */
package app.ads.reward;

import app.ads.Platform;
import game.loader.GameApp;
import game.screen.GameScreen;

public abstract class RewardedScreen extends GameScreen {

    @Override
    public void postUpdate(float delta) {
        super.postUpdate(delta);
        Platform platform = GameApp.platform;
        if (platform != null) {
            platform.setBanner(true);
        }
    }

    /**
     * Called by UnityAdsListener; it does nothing unless a subclass overrides it.
     */
    public void onRewardResult(boolean success) {

    }

    @Override
    public void buildUi() {

    }
}
