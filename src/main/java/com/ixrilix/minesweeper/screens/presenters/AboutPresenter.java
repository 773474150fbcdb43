/*
 * Shows the about dialog and turns its button clicks into actions. Close hides the dialog and
 * clears GameConfig.firstClick. Rate and share only dispatch messages 8 and 7 through the shared
 * MessageManager and leave the rest to whichever listeners subscribe to them. Listeners are
 * attached once the view data arrives, so clicks only reach onClick after onDataChanged has run.
 */
package com.ixrilix.minesweeper.screens.presenters;

import com.badlogic.gdx.ai.msg.MessageManager;

import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.gamescreen.AboutPanel;

import com.engine.core.ui.screen.ScreenManager;
import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.game.ui.SoundPlayer;

public class AboutPresenter extends ActorScreen<AboutPanel, PayloadViewData> {
    public AboutPresenter(PayloadViewData data, ScreenManager screenManager) {
        super(data, screenManager);
        // Zero delays make the dialog appear and vanish at once.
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
    public void onClick(String id) {
        // Every id containing "button" plays the click sound before the switch handles it.
        if (id.contains("button")) {
            SoundPlayer.playClick();
        }
        switch(id) {
            case "button_close" : {
                controller.hidePresenter(com.ixrilix.minesweeper.screens.presenters.AboutPresenter.class);
                // Cleared after hiding, so the board's smile reacts to messages 3 and 14 again.
                GameConfig.firstClick = false;
            } break;
            
            case "button_rate" : {
                MessageManager.getInstance().dispatchMessage(8);
            }
            break;
            
            case "button_share" : {
                MessageManager.getInstance().dispatchMessage(7);
            }
            break;
        }
    }

    @Override
    public void update(float delta) {

    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();

        // The three buttons share clickListener, which routes each click to onClick by its id.
        viewer.closeButton.addListener(clickListener);
        viewer.shareButton.addListener(clickListener);
        viewer.rateButton.addListener(clickListener);
    }
}
