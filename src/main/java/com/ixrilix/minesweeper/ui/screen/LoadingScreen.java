/*
 * Shows a loading panel with a header, a caption and a segmented progress bar while the shared
 * AssetManager loads, then switches to the game screen. buildUi sizes the bar to a whole number of
 * blocks and adds them all hidden. renderOverlay eases a displayed progress value toward the real
 * one each frame and reveals blocks in order as that value passes each block's threshold. The
 * field elapsed links the two methods: onAfterShow resets it and renderOverlay advances it.
 */
package com.ixrilix.minesweeper.ui.screen;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ixrilix.minesweeper.state.GameState;
import game.loader.GameApp;
import app.ads.Platform;
import app.game.ui.Assets;
import app.game.ui.ScreenMetrics;
import com.engine.core.ui.buttons.AnimatedButton;
import app.view.gradient.GradientTable;
import game.screen.GameScreen;
import game.screen.ScreenManager;

public class LoadingScreen extends GameScreen {
	public		Image							background		;
	private		GradientTable					panel			;
	private		GradientTable					header			;
	private		GradientTable					loadingContent	;
	private		GradientTable					progressBar		;

	/**
	 * Holds the displayed progress from 0 to 1, smoothed toward the asset manager's progress; it
	 * is not a time.
	 */
	private		float							elapsed			;
	public		AnimatedButton					closeButton		;

	/**
	 * Index of the next hidden block, which is also the number already shown.
	 */
	private int shownBlocks = 0;
	/**
	 * Replaced in buildUi by the number of blocks that fit the bar width.
	 */
	public int blockCount = 26;
	public Array<Image> blocks = new Array<>();

	private GameState game;

	public LoadingScreen(GameState game) {
		this.game = game;
	}

	@Override
	protected void onAfterShow() {
		elapsed = 0.0f;
	}

	@Override
	protected void renderOverlay(float delta) {
		// Moves a tenth of the way toward the real progress each frame. Starting from 0 with
		// progress 0.5, it reads 0.05 and then 0.095, so the bar lags and catches up smoothly.
		elapsed = MathUtils.lerp(elapsed, Assets.instance.assetManager.getProgress(), 0.1f);

		// update() performs a further loading step and returns true when loading is done. The
		// switch also waits until the smoothed value is within 0.001 of real progress, so the bar
		// visibly fills first.
		if (Assets.instance.assetManager.update() && elapsed >= Assets.instance.assetManager.getProgress() - 0.001f) {
			if (Assets.instance.loaded) {

				ScreenManager.getInstance().setScreen(ScreenManager.ScreenType.GAME, game);

				ScreenMetrics.debug = false;
			}
		}

		// At most one block is revealed per frame. Block i shows once elapsed reaches
		// (i+1)/blockCount minus 0.01, so with 26 blocks the first appears at about 0.0285. For
		// fewer than 100 blocks, the threshold after the last block, (n+1)/n minus 0.01, exceeds
		// 1, which elapsed never passes.
		if (elapsed >= ((float)(shownBlocks + 1) / (float)blockCount) - 0.01f) {
			blocks.get(shownBlocks).setVisible(true);
			shownBlocks += 1;
		}

		Platform platform = GameApp.platform;
		if (platform != null) {
			// The banner is switched off on every frame while this screen renders, whenever a
			// platform is set.
			platform.setBanner(false);
		}
	}

	@Override
	public void dispose() {
		panel.reset();
		background		= null;
		panel			= null;
	}

	@Override
	public void buildUi() {
		// The skin is switched to the game's mode first, since every widget below is built from
		// the current skin.
		switchSkin(game.mode);
		background		= new Image(skin, "background_color");
		background		.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
		panel = new GradientTable(skin);
		panel.setSize(Math.round(ScreenMetrics.screenWidth*0.9f), ScreenMetrics.uiScale * 130f);
		panel.setPosition(
			Math.round(ScreenMetrics.halfWidth - panel.getWidth() / 2f),
			Math.round(ScreenMetrics.halfHeight - panel.getHeight() / 2f)
		);
		panel.setBackground("image_panel_bg");
		panel.pad(0f);
		header = new GradientTable(skin);
		header.setBackground("image_header_gradient");
		header.pad(0f);
		Image logo = new Image(skin, "image_logo");
		logo.setSize(ScreenMetrics.uiScale*15f, ScreenMetrics.uiScale*16f);
		logo.setTouchable(Touchable.disabled);
		Image title = new Image(skin.getDrawable("image_header_title"));
		title.setSize(ScreenMetrics.uiScale*75f, ScreenMetrics.uiScale*11f);
		// The close button is shown but disabled on this screen.
		closeButton = new AnimatedButton(skin,"close");	closeButton.setName("button_close");closeButton.setDisabled(true);closeButton.invalidate();
		closeButton.setSize(ScreenMetrics.uiScale*16f, ScreenMetrics.uiScale*14f);

		header.add(logo) .size(ScreenMetrics.uiScale*15f, ScreenMetrics.uiScale*16f).padLeft(ScreenMetrics.uiScale*2f);
		header.add(title).size(ScreenMetrics.uiScale*75f, ScreenMetrics.uiScale*11f).padLeft(ScreenMetrics.uiScale*4f).padTop(ScreenMetrics.uiScale*1f).expandX().fillX().left();
		header.add(closeButton) .size(ScreenMetrics.uiScale*16f, ScreenMetrics.uiScale*14f).pad(ScreenMetrics.uiScale*2f);

		loadingContent = new GradientTable(skin);
		loadingContent.pad(0f);
		Image loadingIcon = new Image(skin.getDrawable("image_loading_icon"));
		loadingIcon.setSize(ScreenMetrics.uiScale*27f, ScreenMetrics.uiScale*19f);
		Image loadingGameText = new Image(skin.getDrawable("image_loading_game"));
		loadingGameText.setSize(ScreenMetrics.uiScale*75f, ScreenMetrics.uiScale*11f);

		loadingContent.add(loadingIcon).size(ScreenMetrics.uiScale*27f, ScreenMetrics.uiScale*19f);
		loadingContent.add(loadingGameText).size(ScreenMetrics.uiScale*75f, ScreenMetrics.uiScale*11f).padTop(ScreenMetrics.uiScale*2f).padLeft(ScreenMetrics.uiScale*10f).expandX().fillX().left();

		// Trim the bar width so the blocks fit into it evenly
		float progressBarWidth = Math.round(panel.getWidth() * 0.9f);
		// Each block cell spans 10 * uiScale: 8 wide plus 1 padding on each side. The remainder
		// left after a 7-unit allowance is cut off, so with uiScale 1 and a 300-wide panel the
		// width goes from 270 to 267.
		float leftBlocks = (progressBarWidth - (7f*ScreenMetrics.uiScale))%10f;
		if (leftBlocks*ScreenMetrics.uiScale != 0) {
			progressBarWidth -= leftBlocks * ScreenMetrics.uiScale;
		}

		progressBar = new GradientTable(skin);
		progressBar.setBackground("image_panel_inner_bg");
		progressBar.setSize(progressBarWidth, ScreenMetrics.uiScale*16f);
		progressBar.pad(0f);

		// Continuing the example, round(26.7) gives 27 blocks, and the width is reset to 27 * 10 -
		// 2 = 268.
		blockCount = Math.round(progressBarWidth / (ScreenMetrics.uiScale*10));
		progressBarWidth = ((blockCount)*(ScreenMetrics.uiScale*10f)) - 2*ScreenMetrics.uiScale;
		progressBar.setSize(progressBarWidth, ScreenMetrics.uiScale*16f);

		for (int i = 0; i < blockCount; ++i) {
			Image block = new Image(skin.getDrawable("image_loading_block"));
			float width = ScreenMetrics.uiScale * 8f;
			float height = ScreenMetrics.uiScale * 12f;
			// The last block is half width.
			if (i == blockCount - 1) {
				width = 4*ScreenMetrics.uiScale;
			}
			block.setSize(width, height);
			// The first block gets 2 units of left padding instead of 1.
			if (i == 0) {
				progressBar
					.add(block)
					.size(width, height).left().padLeft(ScreenMetrics.uiScale*2f).padRight(ScreenMetrics.uiScale*1f);
			}
			else {
				progressBar
					.add(block)
					.size(width, height).left().padLeft(ScreenMetrics.uiScale*1f).padRight(ScreenMetrics.uiScale*1f);
			}
			// Blocks start hidden; renderOverlay reveals them in order.
			block.setVisible(false);
			blocks.add(block);
		}

		// Header
		panel.add(header).expand().fill().top().height(ScreenMetrics.uiScale*18f).pad(ScreenMetrics.uiScale*4f, ScreenMetrics.uiScale*4f, 0f, ScreenMetrics.uiScale*4f).top();
		panel.row();

		// Text image
		panel.add(loadingContent).expandX().fillX().pad(ScreenMetrics.uiScale*4f, ScreenMetrics.uiScale*26f, ScreenMetrics.uiScale*18f, ScreenMetrics.uiScale*4f);
		panel.row();

		// Progress bar
		panel.add(progressBar).size(progressBarWidth, ScreenMetrics.uiScale*16f).pad(ScreenMetrics.uiScale*4f, ScreenMetrics.uiScale*4f, ScreenMetrics.uiScale*24f, ScreenMetrics.uiScale*4f);

		// The background is added before the panel so it draws beneath it.
		addToStage(background);
		addToStage(panel);
	}
}
