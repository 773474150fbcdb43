/*
 * An ad unit with rewarded ads that report readiness before showing.
 */
package app.ads.unit;

public interface RewardedAdUnit extends AdComponent {

    void show();

    boolean isReady();
}
