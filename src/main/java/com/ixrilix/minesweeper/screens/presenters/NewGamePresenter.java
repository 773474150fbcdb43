/*
 * Handles the new-game confirmation dialog. onDataChanged reads the GameState payload and attaches
 * the shared click listener to the close, yes and no buttons. onClick then acts on the clicked id.
 * "button_yes" copies the difficulty from OptionsScreenPresenter into the game state, hides this
 * presenter and dispatches message 0. "button_no" and "button_close" only hide this presenter.
 * Both of those paths reset GameConfig.firstClick to false.
 */
package com.ixrilix.minesweeper.screens.presenters;

import app.game.ui.SoundPlayer;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.view.screen.ActorScreen;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.gamescreen.NewGameDialog;
import com.ixrilix.minesweeper.state.GameState;
import com.engine.core.ui.screen.ScreenManager;

public class NewGamePresenter extends ActorScreen<NewGameDialog, PayloadViewData> {

    private GameState settings;

    public NewGamePresenter(PayloadViewData data, ScreenManager game) {
        super(data, game);
        showDelay = 0.0f;
        hideDelay = 0.0f;
    }

    @Override
    public void onClick(String resId) {
        // Any id containing "button" plays the click sound, including ids that the switch below
        // does not handle.
        if(resId.contains("button"))
            SoundPlayer.playClick();
        switch (resId) {
            case "button_yes":
                // settings is null until onDataChanged runs, and the lookup assumes
                // OptionsScreenPresenter is registered with the controller.
                settings.level = controller.findPresenter(OptionsScreenPresenter.class).difficulty;
                controller.hidePresenter(NewGamePresenter.class);
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(0);
                GameConfig.firstClick = false;
                break;
            case "button_no":
            case "button_close":
                controller.hidePresenter(NewGamePresenter.class);
                GameConfig.firstClick = false;
                break;
        }
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        // The payload has to be a GameState. The same object is later written to by the
        // "button_yes" case.
        settings = (GameState)data.payload;
        viewer.closeButton.addListener(clickListener);
        viewer.yesButton.addListener(clickListener);
        viewer.noButton.addListener(clickListener);
    }
}
