/*
 * Runs the dialog shown after a lost game and plays the lose sound each time it opens. Restart
 * hides it and dispatches message 0, which BoardScreenPresenter treats as a reset. The video
 * button gives the reward straight away on desktop through MenuScreen, and elsewhere dispatches
 * message 17. onDataChanged offers that button only while the payload's GameState is not finished.
 */
package com.ixrilix.minesweeper.screens.presenters;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.msg.MessageManager;

import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.ui.screen.MenuScreen;
import com.ixrilix.minesweeper.gamescreen.GameOverPanel;

import com.engine.core.ui.screen.ScreenManager;
import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.game.ui.SoundPlayer;

public class GameOverPresenter extends ActorScreen<GameOverPanel, PayloadViewData> {

    public GameOverPresenter(PayloadViewData data, ScreenManager screenManager) {
        super(data, screenManager);
        showDelay = 0.0f;
        hideDelay = 0.0f;
    }

    @Override
    public void onClick(String id) {
        if (id.contains("button")) {
            SoundPlayer.playClick();
        }

        switch (id) {
            case "button_restart": {
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.GameOverPresenter.class);
                // The dialog is hidden before the reset message goes out, and firstClick is then
                // cleared so the new board's smile reacts again.
                MessageManager.getInstance().dispatchMessage(0);
                GameConfig.firstClick = false;
            } break;
            case "button_video":    {
                // On desktop the reward result is delivered directly as true; other platforms hand
                // the request to message 17's listeners.
                if(Gdx.app.getType() == ApplicationType.Desktop) {
                    controller.getGame(MenuScreen.class).onRewardResult(true);
                }
                else {
                    MessageManager.getInstance().dispatchMessage(17);
                }
            } break;

            case "button_close": {
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.GameOverPresenter.class);
                GameConfig.firstClick = false;
            } break;

            case "button_rate": {
                // Rating is left to the listeners of message 8, as in the about dialog.
                MessageManager.getInstance().dispatchMessage(8);
            } break;

        }
    }

    @Override
    public void show() {
        super.show();

        // The lose sound plays after the parent show.
        SoundPlayer.playLose();
    }

    @Override
    public void hide() {
        super.hide();
    }


    @Override
    public void update(float delta) {

    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();

        // When finished is true the button is disabled and gets no listener, so its clicks never
        // reach onClick.
        if (!((GameState) data.payload).finished) {
            viewer.videoButton.setDisabled(false);
            viewer.videoButton.addListener(clickListener);
        } else {
            viewer.videoButton.setDisabled(true);
        }
        viewer.closeButton.addListener(clickListener);
        viewer.rateButton.addListener(clickListener);
        viewer.restartButton.addListener(clickListener);
    }

}
