/*
 * Starts the desktop game once, on its own thread, with a temporary save folder and a platform
 * that logs its calls. It records each loading frame until the menu screen appears, then swaps the
 * three sounds for recorders. Helpers run every read or action on the render thread through on()
 * and let frames pass with frames(). Tests run in name order and share one game, so each leaves
 * the board as the next expects. a18, for one, saves values that a19 loads back.
 */
package game.loader;

import static org.junit.Assert.*;

import app.ads.Platform;
import app.game.ui.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.gamescreen.*;
import com.ixrilix.minesweeper.screens.GameScreen;
import com.ixrilix.minesweeper.screens.presenters.BoardScreenPresenter;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.storage.PersistentValue;
import com.ixrilix.minesweeper.ui.screen.LoadingScreen;
import com.ixrilix.minesweeper.ui.screen.MenuScreen;
import game.screen.ScreenManager;
import game.storage.FolderStorage;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * The game through its desktop start, in an LWJGL3 window (under Xvfb), driven through its input
 * processor as a player would. The tests share one running game and follow one another.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopGameTest {
    /**
     * The temporary save folder, read back directly by a16, a18 and a19.
     */
    static File folder;
    /**
     * Synchronized because the render thread appends while the test thread reads and clears.
     */
    static final List<String> platformCalls = Collections.synchronizedList(new ArrayList<>());
    /** What each frame showed while the game started: the screen, and visible loading blocks. */
    static final List<Object[]> startFrames = Collections.synchronizedList(new ArrayList<>());
    /**
     * Released on the first frame that shows the menu screen.
     */
    static final CountDownLatch gameOpened = new CountDownLatch(1);
    /**
     * on() compares against this thread to decide whether to run a call directly.
     */
    static Thread renderThread;

    /** A platform that records what the game asks of it. */
    static class RecordingPlatform implements Platform {
        public void setBanner(boolean visible) { platformCalls.add("banner " + visible); }
        public void showRewarded() { platformCalls.add("rewarded"); }
        public void rateApp() { platformCalls.add("rate"); }
        /**
         * Always reports ready, so the game can treat a rewarded video as available.
         */
        public boolean isRewardReady() { return true; }
        public void shareGame() { platformCalls.add("share"); }
        public void showInterstitial() { platformCalls.add("interstitial"); }
    }

    /**
     * Runs once before all tests and leaves the game on its menu screen with recording sounds.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        folder = Files.createTempDirectory("minesweeper").toFile();
        // The Lwjgl3Application constructor runs the main loop until the window closes, so it gets
        // its own thread while the test thread waits.
        renderThread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(480, 800);
            new Lwjgl3Application(new GameApp(new FolderStorage(folder), new RecordingPlatform()), config);
        });
        renderThread.start();
        while (Gdx.app == null) Thread.sleep(10);
        // The runnable posts itself again each frame until the menu screen shows. While the
        // loading screen is up, it logs the screen, its visible block count, its total block count
        // and the number of platform calls so far.
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                Object screen = ScreenManager.getInstance().getScreen();
                if (screen instanceof LoadingScreen) {
                    int shown = 0;
                    for (Image block : ((LoadingScreen) screen).blocks) if (block.isVisible()) shown++;
                    startFrames.add(new Object[] {screen, shown, ((LoadingScreen) screen).blockCount, platformCalls.size()});
                }
                if (screen instanceof MenuScreen) gameOpened.countDown();
                else Gdx.app.postRunnable(this);
            }
        });
        // Fails the whole class if the menu has not opened within 60 s.
        assertTrue(gameOpened.await(60, TimeUnit.SECONDS));
        // Swapped only after loading, because loading fills these fields. From then on,
        // SoundPlayer plays the recorders.
        on(() -> {
            Assets.instance.clickSound = recordingSound("click");
            Assets.instance.selectSound = recordingSound("select");
            Assets.instance.loseSound = recordingSound("lose");
            return null;
        });
        // A few frames let the menu settle before the first test.
        frames(5);
    }

    static final List<String> played = Collections.synchronizedList(new ArrayList<>());

    /** Stands in for a loaded sound and records each play. */
    static com.badlogic.gdx.audio.Sound recordingSound(String name) {
        // Each play call adds the sound's name. Methods returning long get 0L, because null cannot
        // be unboxed into a primitive; all others get null.
        return (com.badlogic.gdx.audio.Sound) java.lang.reflect.Proxy.newProxyInstance(DesktopGameTest.class.getClassLoader(),
                new Class<?>[] {com.badlogic.gdx.audio.Sound.class}, (proxy, method, args) -> {
                    if (method.getName().equals("play")) played.add(name);
                    return method.getReturnType() == long.class ? 0L : null;
                });
    }

    // ---- helpers: everything touching the game runs on its render thread ----

    static <T> T on(Callable<T> call) throws Exception {
        // A call from the render thread must run directly: posting it and waiting would block the
        // very thread that runs posted tasks.
        if (Thread.currentThread() == renderThread) return call.call();
        FutureTask<T> task = new FutureTask<>(call);
        Gdx.app.postRunnable(task);
        // Waits up to 30 s and passes on the call's result or exception.
        return task.get(30, TimeUnit.SECONDS);
    }

    /**
     * Returns after n runs of a self-reposting runnable, one per frame. For n=3: left goes 2
     * (repost), 1 (repost), 0 (done), so three frames pass.
     */
    static void frames(int n) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            int left = n;
            public void run() { if (--left <= 0) done.countDown(); else Gdx.app.postRunnable(this); }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    static MenuScreen menu() { return ScreenManager.getInstance().getScreenAs(MenuScreen.class); }

    /**
     * The game state belongs to the current MenuScreen. It is a live object, so later changes show
     * through it.
     */
    static GameState state() throws Exception { return on(() -> menu().game); }

    /**
     * The presenter router is a private field of MenuScreen, read by reflection.
     */
    static com.engine.core.ui.screen.ScreenManager router() throws Exception {
        java.lang.reflect.Field router = MenuScreen.class.getDeclaredField("router");
        router.setAccessible(true);
        return on(() -> (com.engine.core.ui.screen.ScreenManager) router.get(menu()));
    }

    /** The viewer of the first presenter that shows this type, the one the game shows. */
    static <T extends Actor> T viewer(Class<T> type) throws Exception {
        // Returns null when no presenter's viewer is of that type.
        for (var presenter : router().presenters) if (type.isInstance(presenter.getViewer())) return type.cast(presenter.getViewer());
        return null;
    }

    /**
     * Counts a viewer as shown only while it is both visible and touchable.
     */
    static boolean shown(Class<? extends Actor> type) throws Exception {
        Actor v = viewer(type);
        return on(() -> v.isVisible() && v.isTouchable());
    }

    static GameWindow window() throws Exception { return viewer(GameWindow.class); }

    /**
     * Feeds the input processor directly with pointer 0 and button 0, then lets three frames pass
     * so the game reacts before the next step.
     */
    static void touch(Vector2 p, boolean down) throws Exception {
        on(() -> down ? Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0)
                : Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0));
        frames(3);
    }

    static Vector2 screenPoint(Actor a, float x, float y) throws Exception {
        // Local to stage to screen coordinates, which is the point the input processor expects.
        return on(() -> a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(x, y))));
    }

    static void tap(Actor a) throws Exception {
        Vector2 p = screenPoint(a, a.getWidth() / 2, a.getHeight() / 2);
        touch(p, true);
        touch(p, false);
    }

    /** A tap below the board, where no menu or dialog reaches. */
    static void tapOutsideTheMenus() throws Exception {
        // (240, 780) is near the bottom centre of the 480 by 800 window.
        touch(new Vector2(240, 780), true);
        touch(new Vector2(240, 780), false);
    }

    static Vector2 cellPoint(Cell2 cell) throws Exception {
        GameScreen board = window().gameActor;
        // The centre of a cell. For column 2 with a scale of 40, x is 2.5 × 40 = 100 in the
        // board's own coordinates.
        return screenPoint(board, (cell.column + .5f) * board.scale, (cell.row + .5f) * board.scale);
    }

    static void tapCell(Cell2 cell) throws Exception {
        Vector2 p = cellPoint(cell);
        touch(p, true);
        touch(p, false);
    }

    static void holdCell(Cell2 cell) throws Exception {
        Vector2 p = cellPoint(cell);
        touch(p, true);
        // An 800 ms hold followed by frames is a long press, which flags the cell (see a05).
        Thread.sleep(800);
        frames(3);
        touch(p, false);
    }

    static Cell2 find(Predicate<Cell2> test) throws Exception {
        // Returns the first match in board order and throws when nothing matches.
        for (Cell2 c : state().cells) if (test.test(c)) return c;
        throw new AssertionError("no such cell");
    }

    /** The colour drawn near a cell's corner: its background. */
    static int cellColor(Cell2 cell) throws Exception {
        GameScreen board = window().gameActor;
        // A point 0.15 of a cell in from its corner reads the background, away from any digit
        // drawn at the centre. With a scale of 40, that is 6 units in.
        Vector2 p = on(() -> board.localToStageCoordinates(new Vector2((cell.column + .15f) * board.scale, (cell.row + .15f) * board.scale)));
        return on(() -> {
            // A fresh frame is drawn first, so the framebuffer shows the board as it is now.
            menu().render(0);
            Pixmap pixel = Pixmap.createFromFrameBuffer((int) p.x, (int) p.y, 1, 1);
            // The pixel comes as RGBA8888, so shifting right by 8 drops alpha and leaves RGB to
            // compare with the colour constants.
            int rgb = pixel.getPixel(0, 0) >>> 8;
            pixel.dispose();
            return rgb;
        });
    }

    static String smile() throws Exception {
        GameWindow window = window();
        return on(() -> {
            ImageButton.ImageButtonStyle style = window.smileButton.getStyle();
            // Styles are compared by identity against both skins, so this works in light and dark
            // mode. null means the style is none of the four smiles.
            for (String name : new String[] {"smile_default", "smile_wait", "smile_win", "smile_gameover"})
                if (Assets.instance.skin.get(name, ImageButton.ImageButtonStyle.class) == style
                        || Assets.instance.darkSkin.get(name, ImageButton.ImageButtonStyle.class) == style) return name;
            return null;
        });
    }

    static void key(int keycode) throws Exception {
        on(() -> Gdx.input.getInputProcessor().keyUp(keycode));
        frames(3);
    }

    static Cell2[] newGame() throws Exception {
        // The smile asks first, and yes starts the new board whose cells are returned.
        tap(window().smileButton);
        tap(viewer(NewGameDialog.class).yesButton);
        return state().cells;
    }

    /** The dialog opens 1.75 s after the hit. */
    static void awaitGameOverDialog() throws Exception {
        Thread.sleep(1700);
        // After the fixed sleep, polls every 50 ms up to 100 times, so the wait ends within about
        // 6.7 s.
        for (int i = 0; i < 100 && !shown(GameOverPanel.class); i++) Thread.sleep(50);
        assertTrue(shown(GameOverPanel.class));
    }

    static void lose() throws Exception {
        // Tapping any mine ends the game. The smile changes at once, but the dialog has not opened
        // yet.
        tapCell(find(c -> c.state == 0));
        assertEquals("smile_gameover", smile());
        assertFalse(shown(GameOverPanel.class));
        awaitGameOverDialog();
    }

    /** A cell opened just before the game was saved, and the time then. */
    static Cell2 saved;
    /**
     * Set by a18 and read by a19, which depends on the name order.
     */
    static int savedScore, savedLevel;

    /**
     * RGB background colours that cellColor must read for hidden, opened, exploded and wrongly
     * flagged cells.
     */
    static final int HIDDEN = 0x8A96A3, EMPTY = 0xE4E8EC, EXPLODED = 0xFF3020, WRONG_FLAG = 0xB050D0;

    // ---- one test a job ----

    @Test
    public void a01_loadingShowsBlocksOneByOneThenOpensTheGame() {
        assertFalse(startFrames.isEmpty());
        // The total block count is taken from the first logged frame.
        int last = 0, blockCount = (int) startFrames.get(0)[2], banners = 0;
        for (Object[] frame : startFrames) {
            int shown = (int) frame[1];
            // From one frame to the next, at most one more block appears.
            assertTrue(shown == last || shown == last + 1);
            last = shown;
        }
        // By the last loading frame, every block is shown.
        assertEquals(blockCount, last);
        // Only calls made up to the last loading frame count. There must be at least one "banner
        // false" for each frame after the first.
        for (String call : platformCalls.subList(0, (int) startFrames.get(startFrames.size() - 1)[3]))
            if (call.equals("banner false")) banners++;
        assertTrue(banners >= startFrames.size() - 1);
    }

    @Test
    public void a02_firstStartShowsHowToPlay() throws Exception {
        // With an empty save folder this is a first start, so how-to-play is up and the state is
        // muted.
        assertTrue(shown(HowToPlayDialog.class));
        assertTrue(state().muted);
        tap(viewer(HowToPlayDialog.class).okButton);
        assertFalse(shown(HowToPlayDialog.class));
        // Dismissing the dialog clears firstClick.
        assertFalse(GameConfig.firstClick);
    }

    @Test
    public void a03_newBoardHasTheLevelsSizeAndMinesDrawnInTheGameArea() throws Exception {
        GameScreen board = window().gameActor;
        Cell2[] cells = state().cells;
        assertEquals(board.columns * board.rows, cells.length);
        // The board holds exactly defaultMines mines and fits inside the game table, with the
        // first and last cells drawn hidden.
        int mines = 0;
        for (Cell2 c : cells) if (c.state == 0) mines++;
        assertEquals(GameConfig.defaultMines, mines);
        GameWindow window = window();
        assertTrue(on(() -> board.getX() >= window.gameTable.getX() && board.getWidth() <= window.gameTable.getWidth()));
        assertEquals(HIDDEN, cellColor(cells[0]));
        assertEquals(HIDDEN, cellColor(cells[cells.length - 1]));
    }

    @Test
    public void a04_tapRevealsAnEmptyRegionStartsTheTimerAndTheSmileWaits() throws Exception {
        Cell2 empty = find(c -> c.state == -1 && !c.visited);
        Vector2 p = cellPoint(empty);
        played.clear();
        touch(p, true);
        // Touch down alone plays the select sound and shows the waiting smile. The cell opens on
        // release.
        assertEquals(List.of("select"), played);
        assertEquals("smile_wait", smile());
        touch(p, false);
        assertEquals("smile_default", smile());
        assertTrue(empty.visited);
        // An empty cell floods, so its first neighbour opens too.
        assertTrue(empty.neighbors.get(0).visited);
        assertEquals(EMPTY, cellColor(empty));
        // Waits over a second, so the timer must have moved off 000.
        Thread.sleep(1200);
        frames(2);
        assertNotEquals("000", on(() -> window().timeLabel.getText().toString()));
    }

    @Test
    public void a05_holdFlagsACellAndATapRemovesTheFlag() throws Exception {
        Cell2 hidden = find(c -> !c.visited);
        // A hold flags the cell without opening it. A tap on a flagged cell only removes the flag.
        holdCell(hidden);
        assertTrue(hidden.marked);
        assertFalse(hidden.visited);
        tapCell(hidden);
        assertFalse(hidden.marked);
        assertFalse(hidden.visited);
    }

    @Test
    public void a06_mineHitShowsTheBoardThenTheGameOverDialogWhoseRestartStartsAgain() throws Exception {
        // Flags a hidden numbered cell, which shows as a wrong flag after the hit.
        Cell2 wrong = find(c -> c.state > 0 && !c.visited);
        holdCell(wrong);
        Cell2 mine = find(c -> c.state == 0);
        played.clear();
        lose();
        assertTrue(played.contains("lose"));
        // The struck mine reads 11 and the wrong flag 10, each drawn in its own colour. The window
        // takes no touches while the dialog is pending.
        assertEquals(11, mine.state);
        assertEquals(10, wrong.state);
        assertEquals(EXPLODED, cellColor(mine));
        assertEquals(WRONG_FLAG, cellColor(wrong));
        assertEquals(Touchable.disabled, on(() -> window().getTouchable()));

        platformCalls.clear();
        tap(viewer(GameOverPanel.class).rateButton);
        assertTrue(platformCalls.contains("rate"));
        // Restart builds new cells, so the old mine is gone and nothing is open.
        tap(viewer(GameOverPanel.class).restartButton);
        assertFalse(shown(GameOverPanel.class));
        for (Cell2 c : state().cells) assertFalse(c == mine || c.visited);
    }

    @Test
    public void a07_videoRewardOnDesktopBringsTheBoardBackAtOnce() throws Exception {
        // A numbered cell is opened first, so an opened cell must survive the restore.
        tapCell(find(c -> c.state > 0));
        Cell2 opened = find(c -> c.visited);
        Cell2 mine = find(c -> c.state == 0);
        lose();
        // On desktop, the video button restores the pre-hit board at once: the mine is 0 and
        // hidden again, the earlier cell is still open, and touches work again.
        tap(viewer(GameOverPanel.class).videoButton);
        assertFalse(shown(GameOverPanel.class));
        assertEquals(0, mine.state);
        assertFalse(mine.visited);
        assertTrue(opened.visited);
        assertEquals(Touchable.enabled, on(() -> window().getTouchable()));
        tapCell(find(c -> c.state > 0 && !c.visited));
        assertEquals("smile_default", smile());
    }

    @Test
    public void a07b_unityRewardReachesTheShownScreenOnlyWhenTheRewardedVideoCompletes() throws Exception {
        Cell2 mine = find(c -> c.state == 0 && !c.visited);
        lose();
        app.ads.unit.unity.UnityAdsListener listener = new app.ads.unit.unity.UnityAdsListener();
        // Only a COMPLETED finish for the placement named rewardedVideo closes the dialog. A
        // completion for another placement and a skip leave it open.
        on(() -> { listener.onUnityAdsFinish("video", com.unity3d.ads.UnityAds.FinishState.COMPLETED); return null; });
        on(() -> { listener.onUnityAdsFinish("rewardedVideo", com.unity3d.ads.UnityAds.FinishState.SKIPPED); return null; });
        assertTrue(shown(GameOverPanel.class));
        on(() -> { listener.onUnityAdsFinish("rewardedVideo", com.unity3d.ads.UnityAds.FinishState.COMPLETED); return null; });
        frames(2);
        assertFalse(shown(GameOverPanel.class));
        assertFalse(mine.visited);
    }

    @Test
    public void a08_winKeepsTheLowerBestTimeAndResetsTheTime() throws Exception {
        GameState state = state();
        Cell2 last = find(c -> c.state != 0 && !c.visited);
        // Marks every non-mine cell except one as opened, so a single tap completes the board.
        on(() -> { for (Cell2 c : state.cells) if (c.state != 0 && c != last) c.visited = true; return null; });
        int seconds = Integer.parseInt(on(() -> window().timeLabel.getText().toString()));
        state.bestTimeIntermediate = 999;
        // Level 2 makes the intermediate record the one the win updates. 999 is above any time
        // reached here.
        state.level = 2;
        tapCell(last);
        assertEquals("smile_win", smile());
        // One second of slack, since the timer may tick between reading the label and the tap.
        assertTrue(state.bestTimeIntermediate <= seconds + 1);
        assertEquals(0, state.score);
    }

    @Test
    public void a09_countersShowTheLevelsBestTimeAndTheSecondsCappedAt999SavedAsScore() throws Exception {
        GameState state = state();
        // Each level has a different record, so the counter shows which one it reads: level 1
        // gives 005, any other level 006.
        state.bestTimeBeginner = 5;
        state.bestTimeIntermediate = 6;
        newGame();
        assertEquals(String.format("%03d", state.level == 1 ? 5 : 6), on(() -> window().minesLabel.getText().toString()));
        tapCell(find(c -> c.state > 0));
        BoardScreenPresenter presenter = router().findPresenter(BoardScreenPresenter.class);
        java.lang.reflect.Field elapsed = BoardScreenPresenter.class.getDeclaredField("elapsed");
        elapsed.setAccessible(true);
        // Setting the private elapsed to 41.5 s shows 041 and saves score 41, with the fraction
        // dropped.
        on(() -> { elapsed.setFloat(presenter, 41.5f); return null; });
        frames(2);
        assertEquals("041", on(() -> window().timeLabel.getText().toString()));
        assertEquals(41, state().score);
        // 5000 s caps at 999, in both the label and the score.
        on(() -> { elapsed.setFloat(presenter, 5000f); return null; });
        frames(2);
        assertEquals("999", on(() -> window().timeLabel.getText().toString()));
        assertEquals(999, state().score);
    }

    @Test
    public void a10_gameMenuNewAsksFirstAndYesStartsABoardOfTheCheckedSize() throws Exception {
        tap(window().gameButton);
        MenuPanel menu = viewer(MenuPanel.class);
        assertTrue(shown(MenuPanel.class));
        // Exactly one size is checked when the menu opens, and checking big unchecks the previous
        // one.
        assertEquals(1, (int) on(() -> menu.sizeGroup.getAllChecked().size));
        int level = state().level;
        tap(menu.bigButton);
        assertTrue(on(() -> menu.bigButton.isChecked() && menu.sizeGroup.getAllChecked().size == 1));
        Cell2[] kept = state().cells;
        tap(menu.newButton);
        assertTrue(shown(NewGameDialog.class));
        tap(viewer(NewGameDialog.class).noButton);
        assertFalse(shown(NewGameDialog.class));
        // No keeps the very same cells array and level. Only yes copies the chosen difficulty.
        assertSame(kept, state().cells);
        assertEquals(level, state().level);

        tap(window().gameButton);
        tap(menu.smallButton);
        tap(viewer(MenuPanel.class).newButton);
        tap(viewer(NewGameDialog.class).yesButton);
        assertEquals(1, state().level);
        GameConfig.BoardSize small = GameConfig.boardSizes.get(0);
        // Yes with small checked starts level 1 at the first board size.
        assertEquals(small.width * small.height, state().cells.length);
        assertEquals(small.width, window().gameActor.columns);
    }

    @Test
    public void a11_gameMenuSwitchesSoundOpensAboutAndHowToPlayAndClosesOnAClickOutside() throws Exception {
        tap(window().gameButton);
        MenuPanel menu = viewer(MenuPanel.class);
        played.clear();
        // The first tap turns sound off, and the button takes the sound_off style.
        tap(menu.soundButton);
        assertFalse(state().sound);
        assertSame(Assets.instance.skin.get("sound_off", Button.ButtonStyle.class), on(() -> menu.soundButton.getStyle()));
        tap(menu.soundButton);
        assertTrue(state().sound);
        // the click sounds before the switch: on for the first tap, off for the second
        assertEquals(List.of("click"), played);

        // About replaces the menu rather than opening over it.
        tap(menu.aboutButton);
        assertFalse(shown(MenuPanel.class));
        assertTrue(shown(AboutPanel.class));
        platformCalls.clear();
        tap(viewer(AboutPanel.class).shareButton);
        tap(viewer(AboutPanel.class).rateButton);
        // Banner calls are dropped, so only share and rate remain, in tap order.
        platformCalls.removeIf(call -> call.startsWith("banner"));
        assertEquals(List.of("share", "rate"), platformCalls);
        tap(viewer(AboutPanel.class).closeButton);
        assertFalse(shown(AboutPanel.class));

        tap(window().gameButton);
        tap(viewer(MenuPanel.class).howToPlayButton);
        assertTrue(shown(HowToPlayDialog.class));
        tap(viewer(HowToPlayDialog.class).closeButton);
        assertFalse(shown(HowToPlayDialog.class));

        tap(window().gameButton);
        // A tap outside closes the open menu.
        tapOutsideTheMenus();
        assertFalse(shown(MenuPanel.class));
    }

    @Test
    public void a12_highScoresShowTheFourBestTimesAndShare() throws Exception {
        GameState state = state();
        state.bestTimeBeginner = 7;
        state.bestTimeExpert = 123;
        tap(window().highScoresButton);
        HighScoresDialog dialog = viewer(HighScoresDialog.class);
        assertTrue(shown(HighScoresDialog.class));
        // The expected label texts carry leading spaces: two before 7 and one before 123.
        assertEquals("  7", on(() -> dialog.smallLabel.getText().toString()));
        assertEquals(" 123", on(() -> dialog.bigLabel.getText().toString()));
        platformCalls.clear();
        tap(dialog.shareButton);
        assertTrue(platformCalls.contains("share"));
        // Both ok and close dismiss the dialog.
        tap(dialog.okButton);
        assertFalse(shown(HighScoresDialog.class));
        tap(window().highScoresButton);
        tap(viewer(HighScoresDialog.class).closeButton);
        assertFalse(shown(HighScoresDialog.class));
    }

    @Test
    public void a13_smileAsksBeforeANewGame() throws Exception {
        Cell2[] kept = state().cells;
        tap(window().smileButton);
        assertTrue(shown(NewGameDialog.class));
        tap(viewer(NewGameDialog.class).closeButton);
        // Closing the dialog keeps the same cells, and only yes replaces them.
        assertSame(kept, state().cells);
        assertNotSame(kept, newGame());
    }

    @Test
    public void a15_styleRestylesWidgetsAndCellsAndClosesOnAClickOutside() throws Exception {
        Cell2[] cells = newGame();
        tap(window().styleButton);
        StyleMenuDialog picker = viewer(StyleMenuDialog.class);
        assertTrue(on(() -> picker.lightButton.isChecked()));
        tap(picker.darkButton);
        // Dark mode is 2. Widgets take the dark skin's styles, and cells take its region and
        // colour.
        assertEquals(2, state().mode);
        assertSame(Assets.instance.darkSkin.get("game", Button.ButtonStyle.class), on(() -> window().gameButton.getStyle()));
        assertSame(Assets.instance.darkSkin.getRegion("cell"), Assets.instance.pendingRegions.get(-2));
        assertEquals(0x5A6470, cellColor(cells[0]));
        tapOutsideTheMenus();
        assertFalse(shown(StyleMenuDialog.class));
        tap(window().styleButton);
        tap(viewer(StyleMenuDialog.class).lightButton);
        // Light mode is 1, and the hidden colour returns.
        assertEquals(1, state().mode);
        assertEquals(HIDDEN, cellColor(cells[0]));
        tapOutsideTheMenus();
    }

    @Test
    public void a16_pauseAndResumeSaveTheState() throws Exception {
        File saved = new File(folder, "data.svg");
        GameState state = state();
        state.bestTimeExpert = 77;
        // Deleting first proves that pause wrote the file anew.
        saved.delete();
        on(() -> { Gdx.app.getApplicationListener().pause(); return null; });
        assertTrue(saved.exists());
        // Deleted again, so the load below can only read what resume wrote.
        saved.delete();
        on(() -> { Gdx.app.getApplicationListener().resume(); return null; });
        GameState loaded = (GameState) new FolderStorage(folder).load("data.svg");
        assertEquals(77, loaded.bestTimeExpert);
        assertEquals(state.level, loaded.level);
        assertEquals(state.cells.length, loaded.cells.length);
    }

    @Test
    public void a17_resizeUpdatesTheStageAndTheBoard() throws Exception {
        // setWindowedMode runs on the render thread. The sleep gives the window time to change
        // before frames are counted.
        on(() -> { Gdx.graphics.setWindowedMode(360, 600); return null; });
        Thread.sleep(500);
        frames(5);
        assertEquals(360, (int) on(() -> menu().getViewport().getScreenWidth()));
        Cell2 cell = find(c -> c.state > 0 && !c.visited);
        // A tap after the resize still opens the right cell, so touch mapping follows the new
        // size.
        tapCell(cell);
        assertTrue(cell.visited);
        // The original size is restored for the later tests.
        on(() -> { Gdx.graphics.setWindowedMode(480, 800); return null; });
        Thread.sleep(500);
        frames(5);
    }

    @Test
    public void a18_keysStartSaveLoadAndEndTheGame() throws Exception {
        List<Integer> heard = Collections.synchronizedList(new ArrayList<>());
        // A recorder for messages 20 and 21, which the U and L keys must send.
        on(() -> { MessageManager.getInstance().addListeners(msg -> heard.add(msg.message), 20, 21); return null; });
        Cell2[] before = state().cells;
        key(42); // N
        // A new game makes new Cell2 objects, so the first cell is no longer the same object.
        assertNotSame(before[0], state().cells[0]);
        key(49); // U
        assertTrue(heard.contains(21));
        GameState state = state();
        state.sound = false;
        state.mode = 2;
        state.bestTimeBeginner = state.bestTimeIntermediate = state.bestTimeExpert = state.bestTimeCustom = 42;
        saved = find(c -> c.state > 0 && !c.visited);
        tapCell(saved);
        // The S press and the score read share one render-thread task, which ties savedScore to
        // the moment of the save.
        savedScore = on(() -> { Gdx.input.getInputProcessor().keyUp(47); return state.score; }); // S
        frames(3);
        // The save went to data.svg in the folder and kept the best times set above.
        GameState file = (GameState) new FolderStorage(folder).load("data.svg");
        assertEquals(42, file.bestTimeIntermediate);
        savedLevel = file.level;
        key(40); // L
        assertTrue(heard.contains(20));
        key(35); // G
        assertEquals("smile_gameover", smile());
        assertTrue(on(() -> Gdx.input.isCatchKey(4)));
        int[] backs = {0};
        on(() -> {
            // A bare GameScreen with an empty UI and a counting onBackPressed exercises the base
            // class's key handling alone.
            game.screen.GameScreen screen = new game.screen.GameScreen() {
                public void buildUi() {}
                protected void onBackPressed() { backs[0]++; }
            };
            for (int k : new int[] {4, 82, 131, 42}) screen.keyDown(k);
            screen.dispose();
            return null;
        });
        // Three of the four codes count as back presses. 42, the N key, does not.
        assertEquals(3, backs[0]);
        awaitGameOverDialog();
        // Closing the dialog leaves the game ready for a19.
        tap(viewer(GameOverPanel.class).closeButton);
    }

    @Test
    public void a19_nextStartLoadsTheSavedGame() throws Exception {
        // What GameApp.create does on the next start, with the assets already loaded.
        GameState loaded = new PersistentValue<>(new FolderStorage(folder), new GameState()).load("data.svg");
        // Setting the LOADING screen with the loaded state replays the start path.
        on(() -> { ScreenManager.getInstance().setScreen(ScreenManager.ScreenType.LOADING, loaded); return null; });
        // Waits up to 600 frames for the menu screen to return.
        for (int i = 0; i < 600 && !on(() -> ScreenManager.getInstance().getScreen() instanceof MenuScreen); i++) frames(1);
        frames(5);
        GameState now = state();
        assertEquals(savedLevel, now.level);
        assertFalse(now.sound);
        assertEquals(42, now.bestTimeIntermediate);
        // Cells are new objects after loading, so the saved cell is matched by column and row.
        for (Cell2 c : now.cells) if (c.column == saved.column && c.row == saved.row) assertTrue(c.visited);
        // Mode 2 survived the save, so cells still use the dark skin's region.
        assertSame(Assets.instance.darkSkin.getRegion("cell"), Assets.instance.pendingRegions.get(-2));
        // All four best times were 42, so the counter reads 042 whatever level was saved.
        assertEquals("042", on(() -> window().minesLabel.getText().toString()));
        assertEquals(String.format("%03d", savedScore), on(() -> window().timeLabel.getText().toString()));
        // This is not a first start, so how-to-play stays hidden.
        assertFalse(shown(HowToPlayDialog.class));
    }
}
