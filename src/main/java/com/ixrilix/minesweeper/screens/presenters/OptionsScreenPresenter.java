/*
 * Runs the drop-down game menu that sits under the board's game button. onDataChanged reads the
 * shared GameState, shows its sound flag and level, attaches the click listener to each button and
 * to the view itself, and then positions the panel. The sound button writes settings.sound
 * directly. The size buttons only change difficulty, and New, About and How to play each hide the
 * menu and open the matching presenter with the same data.
 */
package com.ixrilix.minesweeper.screens.presenters;

import com.badlogic.gdx.math.Vector2;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.gamescreen.GameWindow;
import com.ixrilix.minesweeper.gamescreen.MenuPanel;

import com.engine.core.ui.screen.ScreenManager;
import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.game.ui.SoundPlayer;

public class OptionsScreenPresenter extends ActorScreen<MenuPanel, PayloadViewData> {

    /**
     * Chosen board size from 1 to 4; set by selectDifficulty and by button_new, never written into
     * settings here.
     */
    public int difficulty = 1;
    private GameState settings;

    public OptionsScreenPresenter(PayloadViewData data, ScreenManager screenManager) {
        super(data, screenManager);
        showDelay=0.0f;
        hideDelay=0.0f;
    }

    // Board sizes 1 to 4: small, medium, big, very big
    private void selectDifficulty(int difficulty) {
        this.difficulty = difficulty;

        // A value outside 1 to 4 is still stored but checks no button.
        switch (difficulty) {
            case 1: {
                viewer.smallButton.setChecked(true);
            } break;
            case 2: {
                viewer.mediumButton.setChecked(true);

            } break;
            case 3: {
                viewer.bigButton.setChecked(true);

            } break;
            case 4: {
                viewer.veryBigButton.setChecked(true);

            } break;
        }
    }

    // Places the panel right below the board screen's game button
    private void alignPopup() {
        // localToStageCoordinates of (0, 0) gives the game button's bottom-left corner on the
        // stage; this needs BoardScreenPresenter to be present with a GameWindow viewer.
        Vector2 pos = ((GameWindow) controller.findPresenter(BoardScreenPresenter.class).getViewer()).gameButton.localToStageCoordinates(new Vector2());
        // Lowering by the panel height puts the panel's top edge at the button's bottom. Example:
        // button at (40, 600) with a panel 200 high places the panel at (40, 400).
        pos.add(0, -viewer.panel.getHeight());
        viewer.panel.setPosition(pos.x, pos.y);
    }

    private void setSoundEnabled(boolean enabled) {
        // The flag is written into the shared GameState, so other presenters holding the same
        // payload see the change.
        settings.sound = enabled;
        if (settings.sound) {
            viewer.soundButton.changeStyle(data.skin, "sound_on");
        } else {
            viewer.soundButton.changeStyle(data.skin, "sound_off");
        }
    }

    @Override
    public void onClick(String id) {
        if (id.contains("button")) {
            SoundPlayer.playClick();
        }
        switch(id) {
            case "button_about" : {
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.OptionsScreenPresenter.class);
                controller.showPresenter(com.ixrilix.minesweeper.screens.presenters.AboutPresenter.class, data);
            } break;

            case "button_new" : {
                // getCheckedIndex is zero-based and returns -1 when nothing is checked, so the big
                // button (index 2) gives 3 and no selection gives 0.
                difficulty = viewer.sizeGroup.getCheckedIndex()+1;

                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.OptionsScreenPresenter.class);
                // A new game swaps this menu for NewGamePresenter, passing the same data.
                controller.showPresenter(NewGamePresenter.class, data);
            } break;

            case "button_howtoplay" : {
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.OptionsScreenPresenter.class);
                controller.showPresenter(HowToPlayPresenter.class, data);

            } break;

            case "button_sound" : {
                setSoundEnabled(!settings.sound);
            } break;

            // Size buttons only record the choice; settings.level changes only when the new game is
            // confirmed.
            case "button_small" : {
                selectDifficulty(1);
            } break;

            case "button_medium" : {
                selectDifficulty(2);
            } break;

            case "button_big" : {
                selectDifficulty(3);
            } break;

            case "button_very_big" : {
                selectDifficulty(4);
            } break;

            case "empty" : {
                // Hides the menu without touching difficulty or settings, and clears firstClick as
                // the other dialogs do on close.
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.OptionsScreenPresenter.class);
                GameConfig.firstClick = false;
            } break;

        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void update(float delta) {

    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();

        settings = (GameState) data.payload;
        // Passing the current value back writes nothing new and only applies the matching sound
        // style.
        setSoundEnabled(settings.sound);
        selectDifficulty(settings.level);

        viewer.newButton.addListener(clickListener);
        viewer.smallButton.addListener(clickListener);
        viewer.mediumButton.addListener(clickListener);
        viewer.bigButton.addListener(clickListener);
        viewer.veryBigButton.addListener(clickListener);
        viewer.soundButton.addListener(clickListener);
        viewer.aboutButton.addListener(clickListener);
        viewer.howToPlayButton.addListener(clickListener);
        // The view itself also gets the listener, alongside each button.
        viewer.addListener(clickListener);

        // Runs last, once the view has its data, and reads the board's game button position at
        // that moment.
        alignPopup();
    }
}
