/*
 * Keeps one global ScreenManager that swaps the Game's screen by ScreenType and carries data
 * across swaps; setGame must be called before setScreen. For screens implementing ScreenState, the
 * outgoing screen's holder is kept in a list keyed by screen class, replacing any older one. A new
 * screen of that class gets it back after buildUi, and the old screen is disposed after the
 * switch.
 */
package game.screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.ui.screen.LoadingScreen;
import com.ixrilix.minesweeper.ui.screen.MenuScreen;

import java.util.ArrayList;
import java.util.List;

public class ScreenManager {
    private static ScreenManager   instance;
    private        Game            game;
    private        Screen          screen;
    private        List<ScreenHolder> screenStates = new ArrayList<>();

    private ScreenManager() {}

    private ScreenHolder findState(ScreenState screen) {
        for (var state: screenStates) {
            // Matches by exact class identity, so a subclass does not find its parent's holder;
            // null when none is stored.
            if (state.getScreenClass() == screen.getClass()) return state;
        }
        return null;
    }

    public static ScreenManager getInstance() {
        if (instance == null) instance = new ScreenManager();
        return instance;
    }

    private void restoreState(ScreenState screen) {
        ScreenHolder state = findState(screen);
        if (state != null) screen.setData(state);
    }

    private void saveState(ScreenState screen) {
        var data = screen.getData();
        ScreenHolder state = findState(screen);
        if (state != null) screenStates.remove(state);
        // Removing first keeps at most one holder per screen class in the list.
        screenStates.add(data);
    }

    public Screen getScreen() {
        return screen;
    }

    public <T extends GameScreen> T getScreenAs(Class<T> type) {
        // Throws ClassCastException when the current screen is not of that type; a null screen
        // casts to null.
        return type.cast(screen);
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setScreen(ScreenType screenType, Object... args) {
        var disposedScreen = game.getScreen();
        if (ScreenState.class.isInstance(screen)) {
            //noinspection unchecked
            saveState((ScreenState) disposedScreen);
        }

        var nextScreen = screenType.create(args);
        screen = nextScreen;
        // buildUi runs before restoreState, so setData is called on a screen whose UI is already
        // built.
        nextScreen.buildUi();

        if (ScreenState.class.isInstance(nextScreen)) {
            //noinspection unchecked
            restoreState((ScreenState) nextScreen);
        }

        // Game.setScreen hides the old screen and shows the new one; the old screen is disposed
        // only after that.
        game.setScreen(nextScreen);
        if (disposedScreen != null)
            disposedScreen.dispose();
    }

    public enum ScreenType {
        LOADING {
            @Override
            public GameScreen create(Object... args) {
                // Both types expect a GameState first: an empty args array throws
                // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
                return new LoadingScreen((GameState)args[0]);
            }
        },
        GAME {
            @Override
            public GameScreen create(Object... args) {
                return new MenuScreen((GameState)args[0]);
            }
        };
        public abstract GameScreen create(Object... args);
    }
}
