/*
 * Keeps a list of ad units and routes banner, interstitial and rewarded requests to them by the
 * capability interface each unit implements. start() must run first: the subclass's registerUnits
 * fills adUnits, then each unit is attached to the application, which runs its init, and only then
 * are priorities from adConfig applied. showAds tries interstitials in ascending priority, while
 * isRewardReady and showRewardedAds scan the rewarded units. disposeAll empties the list, so a
 * later start registers the units again.
 */
package app.ads;

import ads.networks.AdNetworkIds;
import app.ads.unit.AdComponent;
import app.ads.unit.BannerAdUnit;
import app.ads.unit.InterstitialAdUnit;
import app.ads.unit.RewardedAdUnit;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public abstract class AdManager<TApplication extends com.badlogic.gdx.Application> {

    protected Array<AdComponent> adUnits = new Array<AdComponent>();
    protected AdNetworkIds adConfig = new AdNetworkIds();
    protected TApplication app;

    public AdManager(TApplication app) {
        this.app = app;
    }

    /**
     * Units whose id is absent from networkIds keep their current priority, which is 0 unless set
     * elsewhere.
     */
    private void applyAdConfig() {
        for (AdComponent u : adUnits) {
            if (adConfig.networkIds.keySet().contains(u.getUnitId())) {
                u.setPriority(adConfig.networkIds.get(u.getUnitId()).intValue());
            }
        }
    }

    protected abstract void registerUnits();

    public void disposeAll() {
        for (AdComponent u : adUnits) {
            u.dispose();
        }
        adUnits.clear();
    }

    public final void start() {
        registerUnits();
        for (AdComponent a : adUnits) {
            a.attach(app);
        }
        applyAdConfig();
    }

    public boolean isRewardReady() {
        for (AdComponent u : adUnits) {
            if ((u instanceof RewardedAdUnit)) {
                if (((RewardedAdUnit) u).isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Shows the first loaded interstitial by priority; if none is loaded, starts loading all of them.
    protected void showAds() {
        Array<InterstitialAdUnit> temp = new Array<InterstitialAdUnit>();
        for (AdComponent u : adUnits) {
            if ((u instanceof InterstitialAdUnit)) {
                temp.add((InterstitialAdUnit) u);
            }
        }
        // Sorts in ascending order, so a unit with priority 1 is tried before one with priority 2.
        temp.sort(new Comparator<AdComponent>() {
            @Override
            public int compare(AdComponent lhs, AdComponent rhs) {
                return lhs.getPriority() - rhs.getPriority();
            }
        });
        for (InterstitialAdUnit u : temp) {
            if (u.isLoaded()) {
                u.showInterstitial();
                return;
            }
        }
        for (InterstitialAdUnit u : temp) {
            u.loadInterstitial();
        }
    }

    public void setBannerVisible(boolean visible) {
        // Relies on the first registered unit being a banner; in GameAdManager that is the AdMob
        // unit.
        if (adUnits.size > 0) {
            ((BannerAdUnit) adUnits.get(0)).setVisible(visible);
        }
    }

    public abstract void requestInterstitial();

    public void showRewardedAds() {
        for (AdComponent u : adUnits) {
            if ((u instanceof RewardedAdUnit)) {
                ((RewardedAdUnit) u).show();
            }
        }
    }
}
