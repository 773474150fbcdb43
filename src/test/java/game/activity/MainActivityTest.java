/*
 * Launches MainActivity under Robolectric and checks how it wires the game to Android: the layout
 * with its banner, the ad units, the static GameApp.platform, the rate and share intents, game
 * messages, file storage and cleanup on destroy. Each test gets a freshly launched activity and
 * drains the main looper first, so work posted during setup has run. Private parts are read by
 * reflection.
 */
package game.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.GameAdManager;
import app.ads.Platform;
import app.ads.PlatformImpl;
import app.ads.unit.AdComponent;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.AdView;
import game.loader.GameApp;
import game.storage.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Platform platform;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Setup posts work to the main looper. Idling it runs that work before any test reads
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity publishes its Platform through this static field of GameApp.
        platform = GameApp.platform;
    }

    @After
    public void close() {
        // The destroy test tears the activity down itself, so a second teardown is skipped.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private GameAdManager adManager() throws Exception {
        // The ad manager is kept in the activity's private field named storage.
        Field field = MainActivity.class.getDeclaredField("storage");
        field.setAccessible(true);
        return (GameAdManager) field.get(activity);
    }

    private Array<AdComponent> adUnits() throws Exception {
        // adUnits is declared on the AdManager base class, so the field is looked up there.
        Field field = app.ads.AdManager.class.getDeclaredField("adUnits");
        field.setAccessible(true);
        return (Array<AdComponent>) field.get(adManager());
    }

    private AdView banner() {
        // The banner is the layout's second child.
        return (AdView) activity.layout.getChildAt(1);
    }

    private long interstitialsShown() {
        // Interstitial shows are counted from the AndroidLauncher log, one matching line per shown
        // ad.
        return ShadowLog.getLogsForTag("AndroidLauncher").stream().filter(l -> l.msg.equals("The ad was shown.")).count();
    }

    @Test
    public void launchJoinsLayoutStorageAdsPlatformAndGame() throws Exception {
        assertEquals(2, activity.layout.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(activity.getApplicationListener() instanceof GameApp);
        assertTrue(platform instanceof PlatformImpl);
        Array<AdComponent> units = adUnits();
        // admob comes first with priority 1 and unity second with 4. Right after launch, admob's
        // interstitial already reports loaded and a reward reports ready.
        assertEquals("admob", units.get(0).getUnitId());
        assertEquals(1, units.get(0).getPriority());
        assertEquals("unity", units.get(1).getUnitId());
        assertEquals(4, units.get(1).getPriority());
        assertTrue(((app.ads.unit.InterstitialAdUnit) units.get(0)).isLoaded());
        assertTrue(platform.isRewardReady());
    }

    @Test
    public void bannerIsShownAndHiddenThroughTheMainLooper() {
        // setBanner only posts the change, so each call is followed by an idle before the
        // visibility is read.
        platform.setBanner(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner().getVisibility());
        platform.setBanner(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
    }

    @Test
    public void everyThirdInterstitialCallAfterTheFirstShowsAnAd() {
        long before = interstitialsShown();
        // Index 0 stays unused, so index n holds the number of ads shown after call n.
        int[] shownAfterCall = new int[8];
        for (int call = 1; call <= 7; call++) {
            platform.showInterstitial();
            shadowOf(Looper.getMainLooper()).idle();
            shownAfterCall[call] = (int) (interstitialsShown() - before);
        }
        // Calls 1 to 3 show nothing. Call 4 shows the first ad and call 7 the second, one in every
        // three after the first.
        assertArrayEquals(new int[] {0, 0, 0, 0, 1, 1, 1, 2}, shownAfterCall);
    }

    @Test
    public void rewardedShowReportsToTheShownRewardedScreen() throws Exception {
        // The GL loop never runs here, so the shown screen is made without its GL-bound constructor.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        // The fields keep their defaults, so result starts as null.
        RecordingScreen screen = (RecordingScreen) unsafe.allocateInstance(RecordingScreen.class);
        Field current = game.screen.ScreenManager.class.getDeclaredField("screen");
        current.setAccessible(true);
        // Installs the recorder as the ScreenManager's current screen through its private field.
        current.set(game.screen.ScreenManager.getInstance(), screen);
        com.badlogic.gdx.ai.msg.Telegram rewarded = new com.badlogic.gdx.ai.msg.Telegram();
        rewarded.message = 17;
        ((GameApp) activity.getApplicationListener()).handleMessage(rewarded);
        // The field is reset before the assertion, so the recorder is gone even if the check
        // fails.
        current.set(game.screen.ScreenManager.getInstance(), null);
        assertEquals(Boolean.TRUE, screen.result);
    }

    public static class RecordingScreen extends app.ads.reward.RewardedScreen {
        /**
         * Boxed, so null shows that the callback never ran.
         */
        Boolean result;

        @Override
        public void onRewardResult(boolean success) {
            result = success;
        }
    }

    /**
     * Builds a resolve entry that makes the package manager report an app able to handle a given
     * intent.
     */
    private static ResolveInfo handler(String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app + ".Main";
        return info;
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppHandlesItElseTheStore() {
        // With checkActivities on, starting an intent that nothing resolves throws, so only
        // intents with a registered handler can be launched.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ixrilix.minesweeper"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, handler("browser"));
        platform.rateApp();
        // With only the web page resolvable, rateApp falls back to it.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixrilix.minesweeper"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, handler("store"));
        platform.rateApp();
        // Once a handler for the market scheme exists, rateApp opens that instead.
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareOpensAChooserForPlainText() {
        platform.shareGame();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text is fixed: it must finish with the app's store id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixrilix.minesweeper"));
    }

    @Test
    public void gameMessagesReachThePlatform() throws Exception {
        GameApp game = (GameApp) activity.getApplicationListener();
        com.badlogic.gdx.ai.msg.Telegram telegram = new com.badlogic.gdx.ai.msg.Telegram();
        telegram.message = 7;
        game.handleMessage(telegram);
        // Message 7 opens the share chooser, 8 rates through the market scheme, and 22 raises
        // interstitialCount by one.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        telegram.message = 8;
        game.handleMessage(telegram);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        Field calls = PlatformImpl.class.getDeclaredField("interstitialCount");
        calls.setAccessible(true);
        // Read before the call, so the check holds however many requests earlier code made.
        int before = calls.getInt(platform);
        telegram.message = 22;
        game.handleMessage(telegram);
        assertEquals(before + 1, calls.getInt(platform));
    }

    @Test
    public void fileStorageSavesAndLoadsByKeyAndGivesNullForMissingOrUnreadableFiles() throws Exception {
        // Storage built on the activity writes into the activity's files directory.
        FileStorage storage = new FileStorage(activity);
        storage.save("data.svg", "saved");
        assertTrue(new File(activity.getFilesDir(), "data.svg").exists());
        assertEquals("saved", storage.load("data.svg"));
        assertNull(storage.load("missing.svg"));
        // Three raw bytes that are not a saved object. load must give null for them rather than
        // throw.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "broken.svg"))) {
            out.write(new byte[] {1, 2, 3});
        }
        assertNull(storage.load("broken.svg"));
    }

    @Test
    public void destroyDeletesTheDataExceptLibAndDisposesTheAdUnits() throws Exception {
        new FileStorage(activity).save("data.svg", "saved");
        File saved = new File(activity.getFilesDir(), "data.svg");
        File lib = new File(activity.getFilesDir().getParentFile(), "lib");
        // mkdirs returns false when the folder already exists, and isDirectory covers that case.
        assertTrue(new File(lib, "libgame.so").getParentFile().mkdirs() || lib.isDirectory());
        new File(lib, "libgame.so").createNewFile();
        // Taken before destroy, because the same array is checked afterwards.
        Array<AdComponent> units = adUnits();
        controller.pause().stop().destroy();
        // Destroy removes the files directory with its content but keeps the sibling lib folder.
        // It also empties the ad unit array.
        assertFalse(saved.exists());
        assertFalse(saved.getParentFile().exists());
        assertTrue(new File(lib, "libgame.so").exists());
        assertEquals(0, units.size);
    }
}
