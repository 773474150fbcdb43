/*
 * Lists the app's screens; each constant builds its own presenter in its own createPresenter body.
 * Every body casts the data to PayloadViewData, so other ViewData types throw ClassCastException,
 * while null passes the cast unchanged. ScreenManager.push calls this with null data and itself as
 * the manager.
 */
package com.engine.core.ui.screen;

import app.view.screen.ActorScreen;
import com.engine.core.ui.mvp.data.PayloadViewData;
import com.engine.core.ui.mvp.data.ViewData;
import com.ixrilix.minesweeper.screens.presenters.BoardScreenPresenter;
import com.ixrilix.minesweeper.screens.presenters.HowToPlayPresenter;
import com.ixrilix.minesweeper.screens.presenters.NewGamePresenter;
import com.ixrilix.minesweeper.screens.presenters.GameOverPresenter;
import com.ixrilix.minesweeper.screens.presenters.HighScoresPresenter;
import com.ixrilix.minesweeper.screens.presenters.OptionsScreenPresenter;
import com.ixrilix.minesweeper.screens.presenters.AboutPresenter;
import com.ixrilix.minesweeper.screens.presenters.ThemeDialogListener;

public enum ScreenType {

    GAMEPLAY {
        public ActorScreen createPresenter(ViewData data, ScreenManager game) { return new BoardScreenPresenter((PayloadViewData) data, game); } },

    HIGHSCORE {
        public ActorScreen createPresenter(ViewData data, ScreenManager game) { return new HighScoresPresenter((PayloadViewData) data, game); } },

    ABOUT {
        public ActorScreen createPresenter(ViewData data, ScreenManager game) { return new AboutPresenter((PayloadViewData) data, game); } },

    HOWTOPLAY {
        public ActorScreen createPresenter(ViewData data, ScreenManager game) { return new HowToPlayPresenter((PayloadViewData) data, game); } },

    /**
     * NEWGAME, GAMEMENU and STYLEMENU declare narrower return types, which must be ActorScreen
     * subtypes to override. Callers reach them only through ScreenType, so they still see
     * ActorScreen.
     */
    NEWGAME {
        public NewGamePresenter createPresenter(ViewData data, ScreenManager game) { return new NewGamePresenter((PayloadViewData) data, game); } },

    GAMEMENU {
        public OptionsScreenPresenter createPresenter(ViewData data, ScreenManager game) { return new OptionsScreenPresenter((PayloadViewData) data, game); } },

    STYLEMENU {
        public ThemeDialogListener createPresenter(ViewData data, ScreenManager game) { return new ThemeDialogListener((PayloadViewData) data, game); } },

    GAMEOVER {
    public ActorScreen createPresenter(ViewData data, ScreenManager game) { return new GameOverPresenter((PayloadViewData) data, game); } },

    ;

    /**
     * Each constant must override this; a new screen is added as one constant with a body that
     * returns its presenter.
     */
    public abstract ActorScreen createPresenter(ViewData data, ScreenManager game);
}
