/*
 * Drives the style menu dialog. It keeps a GameState payload, and its mode field records the
 * chosen theme: 1 for light, 2 for dark. onDataChanged reads the payload and runs applyTheme
 * without side effects, so only the checked button is synced. It then wires the two theme buttons
 * and the viewer itself to the click listener and moves the panel next to the board window's style
 * button. A click on a theme button calls applyTheme as a user action, which switches the
 * MenuScreen skin and dispatches message 27. An "empty" click hides the dialog.
 */
package com.ixrilix.minesweeper.screens.presenters;

import app.game.ui.SoundPlayer;
import com.engine.core.ui.mvp.data.PayloadViewData;
import app.view.screen.ActorScreen;
import com.badlogic.gdx.math.Vector2;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.gamescreen.GameWindow;
import com.ixrilix.minesweeper.gamescreen.StyleMenuDialog;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.ui.screen.MenuScreen;
import com.engine.core.ui.screen.ScreenManager;

public class ThemeDialogListener extends ActorScreen<StyleMenuDialog, PayloadViewData> {

    private GameState settings;

    public ThemeDialogListener(PayloadViewData data, ScreenManager game) {
        super(data, game);
        showDelay = 0.0f;
        hideDelay = 0.0f;
    }

    /**
     * The panel's top edge is placed at the style button's bottom-left corner, in stage
     * coordinates. For example, with the button at (100, 400) and a panel 60 tall, the panel goes
     * to (100, 340), hanging just below the button.
     */
    private void positionAboveTarget() {
        BoardScreenPresenter boardController = controller.findPresenter(BoardScreenPresenter.class);
        GameWindow boardWindow = (GameWindow) boardController.getViewer();
        Vector2 buttonPos = boardWindow.styleButton.localToStageCoordinates(new Vector2());
        buttonPos.add(0f, -viewer.panel.getHeight());
        viewer.panel.setPosition(buttonPos.x, buttonPos.y);
    }

    /**
     * settings.mode is stored before the switch, so modes other than 1 or 2 are kept in the state
     * but check no button. fromUserClick false only syncs the checked button. true also switches
     * the MenuScreen skin and dispatches message 27.
     */
    private void applyTheme(int mode, boolean fromUserClick) {
        settings.mode = mode;
        switch (mode) {
            case 1:
                viewer.lightButton.setChecked(true);
                if (fromUserClick) {
                    MenuScreen menuScreen = controller.getGame(MenuScreen.class);
                    menuScreen.switchSkin(1);
                    com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(27);
                }
                break;
            case 2:
                viewer.darkButton.setChecked(true);
                if (fromUserClick) {
                    MenuScreen menuScreen = controller.getGame(MenuScreen.class);
                    menuScreen.switchSkin(2);
                    com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(27);
                }
                break;
        }
    }

    @Override
    public void onClick(String resId) {
        if(resId.contains("button"))
            SoundPlayer.playClick();
        switch (resId) {
            case "button_style_light":
                applyTheme(1, true);
                break;
            case "button_style_dark":
                applyTheme(2, true);
                break;
            // "empty" does not contain "button", so this path hides the dialog without a click
            // sound.
            case "empty":
                controller.hidePresenter(ThemeDialogListener.class);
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
        settings = (GameState)data.payload;
        // settings must be assigned before applyTheme, which writes to it. Passing false here
        // keeps an initial data load from switching skins or dispatching messages.
        applyTheme(settings.mode, false);
        viewer.lightButton.addListener(clickListener);
        viewer.darkButton.addListener(clickListener);
        // The viewer itself also gets the listener, in addition to the two theme buttons.
        viewer.addListener(clickListener);
        // Positioning runs last, after super.onDataChanged, because it reads the viewer's panel
        // height.
        positionAboveTarget();
    }
}
