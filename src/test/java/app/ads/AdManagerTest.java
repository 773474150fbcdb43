/*
 * Checks how AdManager chooses among units, using fake interstitial units that only know whether
 * they are loaded. Units are initialised in registration order. A request shows the loaded unit
 * with the lowest priority value. When no unit is loaded, every unit is asked to load, lowest
 * value first. Each fake call is logged into one list.
 */
package app.ads;

import static org.junit.Assert.*;

import app.ads.unit.AbstractAdUnit;
import app.ads.unit.InterstitialAdUnit;

import com.badlogic.gdx.Application;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdManagerTest {
    /**
     * This is an instance field, and JUnit makes a new test instance per test, so each test starts
     * with an empty log.
     */
    private final List<String> calls = new ArrayList<>();

    /** An interstitial unit that records what the manager asks of it. */
    private class Unit extends AbstractAdUnit<Application> implements InterstitialAdUnit {
        boolean loaded;

        Unit(String id, boolean loaded) {
            super(id);
            this.loaded = loaded;
        }

        public void init() { calls.add("init " + getUnitId()); }
        public void loadInterstitial() { calls.add("load " + getUnitId()); }
        public boolean isLoaded() { return loaded; }
        public void showInterstitial() { calls.add("show " + getUnitId()); }
    }

    private AdManager<Application> manager(Unit... units) {
        AdManager<Application> manager = new AdManager<Application>(null) {
            // Registers the units in argument order, and start() initialises them in that same
            // order.
            protected void registerUnits() { for (Unit u : units) adUnits.add(u); }
            // Routes the request straight to showAds, which holds the choosing logic under test.
            public void requestInterstitial() { showAds(); }
        };
        manager.start();
        return manager;
    }

    @Test
    public void unitsStartInOrderWithTheirPrioritiesAndTheFirstLoadedByPriorityIsShown() {
        Unit unity = new Unit("unity", true), admob = new Unit("admob", true), other = new Unit("other", false);
        AdManager<Application> manager = manager(unity, admob, other);
        assertEquals(List.of("init unity", "init admob", "init other"), calls);
        assertEquals(4, unity.getPriority());
        assertEquals(1, admob.getPriority());
        assertEquals(0, other.getPriority());
        calls.clear();
        // With admob at 1 and unity at 4 both loaded, admob is shown, so the lower value wins.
        // Once admob reports unloaded, unity is chosen.
        manager.requestInterstitial();
        assertEquals(List.of("show admob"), calls);
        admob.loaded = false;
        calls.clear();
        manager.requestInterstitial();
        assertEquals(List.of("show unity"), calls);
    }

    @Test
    public void withNoUnitLoadedEveryUnitStartsLoading() {
        AdManager<Application> manager = manager(new Unit("unity", false), new Unit("admob", false));
        calls.clear();
        manager.requestInterstitial();
        // Both units are unloaded, so both are asked to load: admob (1) before unity (4). No
        // reward is ready afterwards.
        assertEquals(List.of("load admob", "load unity"), calls);
        assertFalse(manager.isRewardReady());
    }
}
