/*
 * Calls the game makes for ads, rating and sharing, with no Android types.
 */
package app.ads;

public interface Platform {

    void setBanner(boolean visible);

    void showRewarded();

    void rateApp();

    boolean isRewardReady();

    void shareGame();

    void showInterstitial();
}
