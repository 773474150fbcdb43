/*
 * Presents the how-to-play dialog. Any clicked id containing "button" plays the click sound, which
 * is only heard when the current screen is the menu screen and its game has sound on. Either of
 * the dialog's two buttons hides it.
 */
package com.ixrilix.minesweeper.screens.presenters;

import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.gamescreen.HowToPlayDialog;

import com.engine.core.ui.screen.ScreenManager;
import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.game.ui.SoundPlayer;

/**
 * Shown on the board's first show and from the options menu's how-to-play button.
 */
public class HowToPlayPresenter extends ActorScreen<HowToPlayDialog, PayloadViewData> {
    public HowToPlayPresenter(PayloadViewData data, ScreenManager screenManager) {
        super(data, screenManager);
        showDelay = 0.0f;
        hideDelay = 0.0f;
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
    public void onClick(String id) {
        // An id without "button" skips the sound but still goes through the switch, where no case
        // matches it.
        if (id.contains("button")) {
            SoundPlayer.playClick();
        }
        switch(id) {
            // Fall-through: both ids hide the dialog and clear firstClick, so the board's smile
            // updates resume.
            case "button_ok" :
            case "button_close" : {
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.HowToPlayPresenter.class);
                GameConfig.firstClick = false;

            } break;
        }
    }

    @Override
    public void update(float delta) {

    }

    /**
     * Runs each time the presenter's data changes. It attaches the shared click listener to both
     * buttons so their ids reach onClick.
     */
    @Override
    protected void onDataChanged() {
        super.onDataChanged();

        viewer.closeButton.addListener(clickListener);
        viewer.okButton.addListener(clickListener);
    }
}
