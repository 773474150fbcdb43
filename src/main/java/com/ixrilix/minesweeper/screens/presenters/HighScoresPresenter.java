/*
 * Shows the best times for the four board sizes in a dialog. onDataChanged reads them from the
 * GameState payload into four labels and attaches the shared click listener to the share, close
 * and OK buttons. Close and OK both hide the dialog and clear GameConfig.firstClick, while share
 * only dispatches message 7.
 */
package com.ixrilix.minesweeper.screens.presenters;

import com.badlogic.gdx.ai.msg.MessageManager;

import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.gamescreen.HighScoresDialog;

import com.engine.core.ui.screen.ScreenManager;
import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.game.ui.SoundPlayer;

public class HighScoresPresenter extends ActorScreen<HighScoresDialog, PayloadViewData> {
    private GameState settings;

    public HighScoresPresenter(PayloadViewData data, ScreenManager screenManager) {
        super(data, screenManager);
        showDelay=0.0f;
        hideDelay=0.0f;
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
    protected void onDataChanged() {
        super.onDataChanged();
        settings = (GameState) data.payload;


        // "% 3d" pads with spaces rather than zeros, and the space flag adds a leading blank for
        // non-negative values: 7 shows "  7", 42 shows " 42" and 123 shows " 123".
        viewer.smallLabel.setText(String.format("% 3d", settings.bestTimeBeginner));
        viewer.mediumLabel.setText(String.format("% 3d", settings.bestTimeIntermediate));
        viewer.bigLabel.setText(String.format("% 3d", settings.bestTimeExpert));
        viewer.veryBigLabel.setText(String.format("% 3d", settings.bestTimeCustom));

        viewer.shareButton.addListener(clickListener);
        viewer.closeButton.addListener(clickListener);
        viewer.okButton.addListener(clickListener);

    }

    @Override
    public void onClick(String id) {
        if (id.contains("button")) {
            SoundPlayer.playClick();
        }
        switch (id) {
            case "button_close": {
                // The close and OK cases behave the same way.
                controller.hidePresenter(HighScoresPresenter.class);
                GameConfig.firstClick = false;

            } break;
            case "button_ok": {
                controller.hidePresenter(HighScoresPresenter.class);
                GameConfig.firstClick = false;

            } break;

            case "button_share" : {
                // Message 7 is the same share message that AboutPresenter dispatches.
                MessageManager.getInstance().dispatchMessage(7);
            }
            break;
        }
    }

    @Override
    public void update(float delta) {

    }
}
