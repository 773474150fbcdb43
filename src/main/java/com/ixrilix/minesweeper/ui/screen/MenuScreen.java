/*
 * Runs the main game screen as a RewardedScreen that hands its content to presenters held by a
 * ScreenManager router. onShow creates the router and registers the screen types, and onAfterShow
 * installs input, builds the shared PayloadViewData and shows the board presenter. update then
 * drives the router and scene each frame. Reward results, pause, resume and resize are forwarded
 * to presenters or sent through MessageManager.
 */
package com.ixrilix.minesweeper.ui.screen;

import com.badlogic.gdx.ai.msg.MessageManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.screens.presenters.BoardScreenPresenter;
import com.ixrilix.minesweeper.screens.presenters.GameOverPresenter;
import app.ads.reward.RewardedScreen;
import app.game.ui.Assets;
import com.engine.core.ui.mvp.data.PayloadViewData;
import com.engine.core.ui.screen.ScreenType;
import com.engine.core.ui.screen.ScreenManager;

public class MenuScreen extends RewardedScreen {

	private ScreenManager router;
	private PayloadViewData skinData;
	public GameState game;

	public MenuScreen(GameState game) {
		this.game = game;
	}

	@Override
	protected void onShow() {
		super.onShow();
		// The router is made here, so update, onResize and onRewardResult depend on onShow having
		// run.
		router = new ScreenManager();
		router.initialize(this);
		router.push(ScreenType.GAMEPLAY);
		router.push(ScreenType.HIGHSCORE);
		router.push(ScreenType.ABOUT);
		router.push(ScreenType.HOWTOPLAY);
		router.push(ScreenType.NEWGAME);
		router.push(ScreenType.GAMEOVER);
		router.push(ScreenType.GAMEMENU);
		router.push(ScreenType.STYLEMENU);
		router.push(ScreenType.GAMEOVER);
	}

	@Override
	protected void onBackPressed() {

	}

	@Override
	public void update(float deltaTime) {
		// Frame time is capped at about 1/30 s
		deltaTime = Math.min(0.033333f,  Gdx.graphics.getDeltaTime());

		router.update(deltaTime);
		getScene().update();
	}

	@Override
	public void setSkin(Skin skin) {
		super.setSkin(skin);
		// skinData is created in onAfterShow, so a skin change must come after that; this keeps
		// the presenters' shared data on the new skin.
		skinData.skin = skin;
	}

	@Override
	protected void onAfterShow() {
		// A fresh multiplexer holding only this screen replaces the global input processor.
		InputMultiplexer receiver = new InputMultiplexer();
		receiver.addProcessor(this);
		Gdx.input.setInputProcessor(receiver);
		// This is built before switchSkin so that a setSkin call has an object to update.
		skinData = new PayloadViewData(Assets.instance.skin, game);

		switchSkin(game.mode);
		router.showPresenter(BoardScreenPresenter.class, skinData);
	}

	@Override
	public void onRewardResult(boolean rewarded) {
		// Nothing happens when the reward is declined.
		if (rewarded) {
			GameConfig.firstClick = false;
			router.hidePresenter(GameOverPresenter.class);

			MessageManager.getInstance().dispatchMessage(16);
		}
	}

	@Override
	public void pause() {
		super.pause();

		// The same message is sent on pause and resume, and update() then processes the
		// MessageManager queue at once.
		MessageManager.getInstance().dispatchMessage(18, "data.svg");
		MessageManager.getInstance().update();
	}

	@Override
	public void onResume() {
		super.onResume();

		MessageManager.getInstance().dispatchMessage(18, "data.svg");
		MessageManager.getInstance().update();
	}

	@Override
	public void onActivate() {
		super.onActivate();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void onResize(int width, int height) {
		super.onResize(width, height);
		// The new size is forwarded to the board presenter's game actor, so the board presenter
		// must already be registered with the router.
		router.findPresenter(BoardScreenPresenter.class).getViewer().gameActor.resize(width, height);
	}

	@Override
	public void buildUi() {
		super.buildUi();
	}
}
