/*
 * Drives the main board window. The constructor subscribes it to game messages, and handleMessage
 * maps them to start, reset, game over, win, smile and timer changes. onDataChanged takes the
 * GameState payload, builds the board and restores the saved time, resuming the timer when that
 * time is above zero. While running, update advances the timer each frame up to 999 and writes
 * each new whole second into settings.score. Clicks open other presenters and set
 * GameConfig.firstClick, which decides whether messages 3 and 14 change the smile.
 */
package com.ixrilix.minesweeper.screens.presenters;

import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.gamescreen.GameWindow;

import com.engine.core.ui.screen.ScreenManager;
import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.game.ui.SoundPlayer;
import app.game.ui.ScreenMetrics;

/**
 * Main board window. It runs the timer, keeps the best and last times in the shared GameState, and
 * reacts to message ids in handleMessage.
 */
public class BoardScreenPresenter extends ActorScreen<GameWindow, PayloadViewData> implements com.badlogic.gdx.ai.msg.Telegraph {
    /**
     * Shared GameState from the payload; it is null until onDataChanged runs, and every method
     * that reads it depends on that.
     */
    private GameState settings;
    /**
     * Whole seconds shown on the timer label, kept between 0 and 999 by update.
     */
    private int displayedSeconds;
    /**
     * Fractional seconds accumulated by update; displayedSeconds is its floor.
     */
    private float elapsed;
    /**
     * Second value from the previous update, so the score is written only when the second changes.
     */
    private int last;
    /**
     * Whether update advances the timer; set by onStart, message 10 and onDataChanged, and cleared
     * by reset, win and game over.
     */
    private boolean running;

    public BoardScreenPresenter(PayloadViewData data, ScreenManager screenManager) {
        super(data, screenManager);
        showDelay=0.0f;
        hideDelay=0.0f;

        // Game message ids this presenter subscribes to
        MessageManager.getInstance().addListeners(this, 0, 26, 1, 2, 16, 10, 3, 14);
    }

    /**
     * Keeps the lower of the current time and the stored best for levels 1 to 4; any other level
     * changes nothing. Example: level 2, displayedSeconds 42, bestTimeIntermediate 57, so the best
     * becomes 42.
     */
    private void updateBestTime() {
        switch(settings.level) {
            case 1 : {
                if (displayedSeconds < settings.bestTimeBeginner) {
                    settings.bestTimeBeginner = displayedSeconds;
                }

            } break;
            case 2 : {
                if (displayedSeconds < settings.bestTimeIntermediate) {
                    settings.bestTimeIntermediate = displayedSeconds;
                }

            } break;
            case 3 : {
                if (displayedSeconds < settings.bestTimeExpert) {
                    settings.bestTimeExpert = displayedSeconds;
                }

            } break;
            case 4 : {
                if (displayedSeconds < settings.bestTimeCustom) {
                    settings.bestTimeCustom = displayedSeconds;
                }
            }
        }
    }

    /**
     * settings.score is what loadLastTime reads back, and a value above zero makes onDataChanged
     * restart the timer.
     */
    private void saveLastTime() {
        settings.score = displayedSeconds;
    }

    /**
     * Each state maps to one smile skin style in setSmile.
     */
    private enum SmileState {
        DEFAULT,
        WAIT,
        WIN,
        GAMEOVER
    }

    /**
     * true is used for the first data, where the game actor is initialised with settings. false
     * dispatches message 9 instead and leaves the board rebuild to its listeners.
     */
    public void setupBoard(boolean initGame) {

        viewer.setBoardLevel(settings.level);

        if (initGame) {
            viewer.gameActor.init(settings);
        } else {
            MessageManager.getInstance().dispatchMessage(9);
        }

    }

    private void setSmile(SmileState state) {
        switch(state) {
            case DEFAULT : {
                viewer.smileButton.changeStyle(data.skin, "smile_default");
            } break;
            case WAIT : {
                viewer.smileButton.changeStyle(data.skin, "smile_wait");
            } break;
            case WIN : {
                viewer.smileButton.changeStyle(data.skin, "smile_win");
            } break;
            case GAMEOVER : {
                viewer.smileButton.changeStyle(data.skin, "smile_gameover");
            } break;
        }
    }

    /**
     * Ends a won game: stops the timer, records the best time and stores a score of 0.
     */
    private void onWin() {
        running = false;
        // While firstClick is true, cases 3 and 14 in handleMessage leave the smile unchanged.
        GameConfig.firstClick=true;
        // The best time must be taken before displayedSeconds is zeroed; in the other order every
        // win would be compared as 0 seconds.
        updateBestTime();
        displayedSeconds = 0;
        saveLastTime();
        setSmile(SmileState.WIN);
    }

    /**
     * Only elapsed is cleared here; callers zero displayedSeconds themselves, and last keeps its
     * old value.
     */
    private void resetTimer() {
        elapsed = 0;
        viewer.timeLabel.setText("000");
        running = false;
    }

    private void onGameOver() {
        // Board input stays off until onStart enables it again.
        viewer.setTouchable(Touchable.disabled);
        running = false;
        GameConfig.firstClick=true;
        displayedSeconds = 0;
        // Score 0 means a later onDataChanged will not resume a lost game's timer.
        saveLastTime();
        setSmile(SmileState.GAMEOVER);

        // The libGDX Timer opens GameOverPresenter 1.75 seconds later, leaving the game-over smile
        // on screen for that long.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                controller.showPresenter(com.ixrilix.minesweeper.screens.presenters.GameOverPresenter.class, data);
            }
        }, 1.75f);
    }

    /**
     * Writes the current level's best time into minesLabel padded to three digits, e.g. 7 becomes
     * "007"; levels outside 1 to 4 leave the label unchanged.
     */
    private void refreshBestTimes() {
        switch(settings.level) {
            case 1 : {
                viewer.minesLabel.setText(
                        String.format("%03d", settings.bestTimeBeginner)
                );
            } break;
            case 2 : {
                viewer.minesLabel.setText(
                        String.format("%03d", settings.bestTimeIntermediate)
                );
            } break;
            case 3 : {
                viewer.minesLabel.setText(
                        String.format("%03d", settings.bestTimeExpert)
                );
            } break;
            case 4 : {
                viewer.minesLabel.setText(
                        String.format("%03d", settings.bestTimeCustom)
                );
            } break;
        }

    }


    /**
     * Seeds both elapsed and displayedSeconds from the saved score, so a resumed timer counts on
     * from it. Example: score 42 shows "042", and the next update adds delta to 42.0.
     */
    private void loadLastTime() {
        viewer.timeLabel.setText(
                String.format("%03d", settings.score)
        );
        elapsed = displayedSeconds= settings.score;
    }

    /**
     * Order matters: the board restart is dispatched, the timer is stopped and shows "000", the
     * zeroed time is saved as the score, and the best-time label is refreshed last.
     */
    private void onReset() {

        setupBoard(false);
        setSmile(SmileState.DEFAULT);
        resetTimer();
        displayedSeconds = 0;
        saveLastTime();
        refreshBestTimes();
    }

    /**
     * Reverses onGameOver's input lock and starts the timer; clearing firstClick lets messages 3
     * and 14 change the smile again.
     */
    private void onStart() {
        viewer.setTouchable(Touchable.enabled);
        running = true;
        GameConfig.firstClick=false;

    }

    @Override
    public void show() {
        super.show();

        // muted works as a one-time flag here. HowToPlayPresenter opens on the first show
        // only, and setting the flag stops repeats.
        if (!settings.muted) {
            controller.showPresenter(HowToPlayPresenter.class, data);
            GameConfig.firstClick = true;
            settings.muted = true;
        }

    }

    @Override
    public void hide() {
        super.hide();

    }

    @Override
    public void update(float delta) {
        if (running) {

            // Example: elapsed 12.7 plus delta 0.4 is 13.1, so 13 is shown.
            displayedSeconds = MathUtils.floor(elapsed += delta);
            // Only the shown value is capped; elapsed keeps growing beyond 999.
            if (displayedSeconds > 999) displayedSeconds = 999;

            viewer.timeLabel.setText(String.format("%03d", displayedSeconds));


            // Because last starts at 0, the score is not written again while the timer is still in
            // its first second.
            if (displayedSeconds != last) {
                saveLastTime();
            }
            last = displayedSeconds;


        }

        // While pressed, the smile image sits one uiScale unit right and one unit lower (y grows
        // upward in scene2d), so the face looks pushed in.
        if (viewer.smileButton.isPressed()) {
            viewer.smileButton.getImage().setPosition(
                    ScreenMetrics.uiScale * 6.0f,
                    ScreenMetrics.uiScale * 4.0f
            );
        } else {
            viewer.smileButton.getImage().setPosition(
                    ScreenMetrics.uiScale * 5.0f,
                    ScreenMetrics.uiScale * 5.0f
            );
        }
    }

    @Override
    public void onClick(String id) {
        if (id.contains("button")) {
            SoundPlayer.playClick();
        }
        switch (id) {
            case "button_game": {
                controller.showPresenter(com.ixrilix.minesweeper.screens.presenters.OptionsScreenPresenter.class, data);
                GameConfig.firstClick=true;

            } break;
            case "button_high_scores": {
                controller.showPresenter(com.ixrilix.minesweeper.screens.presenters.HighScoresPresenter.class, data);
                GameConfig.firstClick=true;

            } break;
            // Unlike the other buttons, the smile clears firstClick while its dialog opens.
            case "button_smile": {
                controller.showPresenter(com.ixrilix.minesweeper.screens.presenters.NewGamePresenter.class, data);
                GameConfig.firstClick=false;

            } break;
            case "button_style": {
                controller.showPresenter(ThemeDialogListener.class, data);
                GameConfig.firstClick=true;

            } break;
        }
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();

        // The payload must be a GameState, or this cast throws ClassCastException.
        settings = (GameState) data.payload;

        setupBoard(true);
        setSmile(SmileState.DEFAULT);
        // loadLastTime has to follow resetTimer, which would otherwise overwrite the restored time
        // with 0 and "000".
        resetTimer();
        refreshBestTimes();
        loadLastTime();

        // A saved score above zero means a game was left in progress, so its timer resumes at
        // once.
        if (settings.score > 0) {
            running = true;
        }

        viewer.minimizeButton.addListener(clickListener);
        viewer.closeButton.addListener(clickListener);
        viewer.gameButton.addListener(clickListener);
        viewer.styleButton.addListener(clickListener);
        viewer.highScoresButton.addListener(clickListener);
        // Every button shares clickListener, which routes clicks to onClick by id.
        viewer.smileButton.addListener(clickListener);

    }

    @Override
    public boolean handleMessage(com.badlogic.gdx.ai.msg.Telegram extraData) {
        // Message 16 starts play, 0 resets, 1 loses, 26 wins, 3 and 14 switch the smile between
        // wait and default, and 10 only starts the timer.
        switch(extraData.message) {
            case 16 : {
                onStart();
            } break;
            case 0 : {
                onReset();
            } break;
            case 1 : {
               onGameOver();
            } break;
            case 26 : {
                onWin();
            } break;
            case 3 : {
                if (!GameConfig.firstClick) {
                    setSmile(SmileState.WAIT);
                }
            } break;
            // Unlike 16, message 10 starts the timer without enabling input or touching
            // firstClick.
            case 10 : {
                if (!running) {
                    running = true;
                }
            } break;
            case 14 : {
                if (!GameConfig.firstClick) {
                    setSmile(SmileState.DEFAULT);
                }
            } break;
        }
        // Every message, handled or not, is reported as false.
        return false;
    }
}
