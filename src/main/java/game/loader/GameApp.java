package game.loader;

import app.ads.Platform;
import app.game.ui.Assets;
import app.game.ui.ShaderLoader;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.storage.PersistentValue;
import game.screen.ScreenManager;
import game.storage.Storage;

/**
 * Game entry point: loads assets and the saved state, then opens the loading screen.
 * Messages 7, 8, 17 and 22 are forwarded to the platform.
 */
public class GameApp extends Game implements com.badlogic.gdx.ai.msg.Telegraph {

    /**
     * Static, so each new GameApp replaces it for all; while null, handleMessage handles nothing.
     */
    public static Platform platform;
    private final Storage storage;

    public GameApp(Storage storage, Platform platform) {
        this.storage = storage;
        GameApp.platform = platform;
    }

    @Override
    public void dispose() {
        super.dispose();
        ShaderLoader.dispose();
        Assets.instance.dispose();
    }

    @Override
    public void create() {
        Assets.instance.load(new AssetManager());
        var persistence = new PersistentValue<>(storage, new GameState());
        // Loaded before the loading screen opens, because setScreen is handed its value.
        persistence.load("data.svg");

        // The codes listed here must match the cases handled in handleMessage.
        com.badlogic.gdx.ai.msg.MessageManager.getInstance().addListeners(this, 7, 8, 22, 17);
        com.badlogic.gdx.ai.msg.MessageManager.getInstance().addListeners(persistence, 18, 19);

        // Must come before setScreen, which reads the game field.
        ScreenManager.getInstance().setGame(this);
        ScreenManager.getInstance().setScreen(ScreenManager.ScreenType.LOADING, persistence.getValue());
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render() {
        com.badlogic.gdx.ai.msg.MessageManager.getInstance().update();
        super.render();
    }

    @Override
    public boolean handleMessage(com.badlogic.gdx.ai.msg.Telegram gameEvent) {
        if (platform == null) return false;
        switch (gameEvent.message) {
            case 7  -> platform.shareGame();
            case 8  -> platform.rateApp();
            // Code 17 is ignored when no rewarded ad is ready.
            case 17 -> { if (platform.isRewardReady()) platform.showRewarded(); }
            case 22 -> platform.showInterstitial();
        }
        // Always false, whatever the code.
        return false;
    }
}
