/*
 * Builds a centered confirmation dialog once a SkinViewData is bound. The dialog has a header with
 * a title image and close button, a body with a prompt image, and a row with yes and no buttons,
 * all sized in multiples of ScreenMetrics.uiScale. The buttons are public and named so other code
 * can find and wire them, since this class attaches no listeners itself.
 */
package com.ixrilix.minesweeper.gamescreen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.game.ui.ScreenMetrics;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.mvp.data.SkinViewData;
import com.engine.core.ui.mvp.data.ViewData;
import app.view.gradient.GradientTable;
import com.engine.core.ui.mvp.viewer.AbstractViewer;

public class NewGameDialog extends AbstractViewer {

	public Skin skin;
	public GradientTable	panel;
	public	GradientTable	header;
	public	GradientTable	body;
	public	GradientTable	buttonRow;
	public AnimatedButton	closeButton	;
	public AnimatedButton	yesButton	;
	public AnimatedButton	noButton;

	/**
	 * Only SkinViewData is accepted, which keeps the cast in onBound valid.
	 */
	@Override
	public boolean accepts(ViewData data) { return data instanceof SkinViewData; }

	@Override
	public void onBound(ViewData data) {
		SkinViewData skin = (SkinViewData) data;
		this.skin = skin.skin;
		// Layout runs only after the skin is stored, because every widget built there reads
		// this.skin.
		buildLayout();
	}

	@Override
	public void clearChildren () {
		super.clearChildren();
	}

	private void buildLayout() {
		panel = new GradientTable(skin);
		// The width is clamped: 260 * uiScale, dropped to 72% of the screen if over 90% of it,
		// then raised to a floor of 197.2 * uiScale. With uiScale 2 and a 500-wide screen, 520
		// exceeds 450 and becomes 360, then 360 is under 394.4 and becomes 394, so the floor wins
		// over the screen fit.
		float width = ScreenMetrics.uiScale * 260f;
		if(width > ScreenMetrics.screenWidth * 0.9f) {
			width = Math.round(ScreenMetrics.screenWidth * 0.72f);
		}
		if(width < ScreenMetrics.uiScale * 197.20001f) {
			width = Math.round(ScreenMetrics.uiScale * 197.20001f);
		}
		panel.setSize(width, ScreenMetrics.uiScale * 160f);
		// The centering is rounded to whole pixels, and then the panel is lifted by 20 * uiScale.
		panel.setPosition(Math.round(ScreenMetrics.halfWidth - panel.getWidth()/2f), Math.round(ScreenMetrics.halfHeight - panel.getHeight()/2f) + ScreenMetrics.uiScale * 20f);
		panel.setBackground("image_panel_bg");
		panel.pad(0f);
		header = new GradientTable(skin);
		header.setBackground("image_header_gradient");
		header.pad(0f);
		Image title = new Image(skin.getDrawable("image_newgame_title"));
		title.setSize(ScreenMetrics.uiScale * 57f, ScreenMetrics.uiScale * 9f);
		closeButton = new AnimatedButton(skin, "close");
		closeButton.setName("button_close");
		closeButton.setSize(ScreenMetrics.uiScale * 16f, ScreenMetrics.uiScale * 14f);

		// The title cell expands and fills to the left, which pushes the close button to the right
		// edge.
		header.add(title)	.size(ScreenMetrics.uiScale * 57f, ScreenMetrics.uiScale * 9f).padLeft(ScreenMetrics.uiScale * 4f).padBottom(ScreenMetrics.uiScale * 1f).expandX().fillX().left();
		header.add(closeButton).size(ScreenMetrics.uiScale * 16f, ScreenMetrics.uiScale * 14f).pad(ScreenMetrics.uiScale * 2f);

		body = new GradientTable(skin);
		body.pad(0f);

		Image image = new Image(skin,"image_ask_restart");
		image.setSize(ScreenMetrics.uiScale * 116f, ScreenMetrics.uiScale * 49f);
		body.add(image).size(ScreenMetrics.uiScale * 116f, ScreenMetrics.uiScale * 49f);

		buttonRow = new GradientTable(skin);
		buttonRow.pad(0f);
		yesButton = new AnimatedButton(skin, "yes");
		yesButton.setName("button_yes");
		yesButton.setSize(ScreenMetrics.uiScale * 68f, ScreenMetrics.uiScale * 22f);
		noButton = new AnimatedButton(skin, "no");
		noButton.setName("button_no");
		noButton.setSize(ScreenMetrics.uiScale * 68f, ScreenMetrics.uiScale * 22f);

		buttonRow.add(yesButton).size(ScreenMetrics.uiScale * 68f, ScreenMetrics.uiScale * 22f).padLeft(ScreenMetrics.uiScale * 20f);
		// The no cell takes the leftover width and aligns right, so the two buttons sit near
		// opposite edges with 20 * uiScale margins.
		buttonRow.add(noButton ).size(ScreenMetrics.uiScale * 68f, ScreenMetrics.uiScale * 22f).expandX().fillX().padRight(ScreenMetrics.uiScale * 20f).right();

		panel.add(header).expand().fill().top().height(ScreenMetrics.uiScale * 18f).pad(ScreenMetrics.uiScale * 4f, ScreenMetrics.uiScale * 4f, 0f, ScreenMetrics.uiScale * 4f);
		panel.row();

		// The body width is 82% of the panel width read after the clamp above, so it follows the
		// final panel size.
		panel.add(body).size(panel.getWidth() * 0.82f, ScreenMetrics.uiScale * 80f).expand().fill().padBottom(ScreenMetrics.uiScale * 5f);
		panel.row();
		panel.add(buttonRow).padBottom(ScreenMetrics.uiScale * 15f).expandX().fillX();

		// Only panel is added to this viewer; header, body and buttonRow reach the stage through
		// it.
		this.addActor(panel);
	}
}
