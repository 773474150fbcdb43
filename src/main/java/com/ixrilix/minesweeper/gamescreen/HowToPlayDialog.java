/*
 * Builds a scaled how-to-play panel once the viewer is bound to data carrying a skin, following
 * the same steps and the same width clamp as the high-scores dialog. onBound stores the skin from
 * SkinViewData and then calls buildLayout, which creates every image and button from that skin.
 * The panel holds a header with a title and a close button, a frame with two side-by-side columns
 * showing the tap and touch-and-hold gestures, and a row with a single ok button. All sizes and
 * pads are multiplied by ScreenMetrics.uiScale.
 */
package com.ixrilix.minesweeper.gamescreen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.game.ui.ScreenMetrics;
import app.view.gradient.GradientTable;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.mvp.data.SkinViewData;
import com.engine.core.ui.mvp.data.ViewData;
import com.engine.core.ui.mvp.viewer.AbstractViewer;

public class HowToPlayDialog extends AbstractViewer {

	public GradientTable panel;
	public GradientTable header;
	public GradientTable frame;
    public GradientTable clickTable;
    public GradientTable flagTable;
    public GradientTable buttonTable;

	public AnimatedButton closeButton;
	public AnimatedButton okButton;

	public Skin skin;

	private void buildLayout() {

		panel = new GradientTable(skin);

        // Preferred width is 280 scaled units, capped to 72% of the screen when it exceeds 90%,
        // then raised to at least 202.64 scaled units. Example: uiScale 1 and screenWidth 300 give
        // 280 > 270, so width becomes round(216) = 216, which clears the floor and stays.
        float width = 280 * ScreenMetrics.uiScale;
        if (width > ScreenMetrics.screenWidth * 0.9f) {
            width = Math.round(ScreenMetrics.screenWidth * 0.72f);
        }
        if (width < 202.64f * ScreenMetrics.uiScale) {
            width = Math.round(202.64f * ScreenMetrics.uiScale);
        }
		panel.setSize(width, 230 * ScreenMetrics.uiScale);
		// The panel is centred, then raised 20 scaled units, which is 10 less than the high-scores
		// panel.
		panel.setPosition(
            Math.round(ScreenMetrics.halfWidth - panel.getWidth() / 2f),
            Math.round(ScreenMetrics.halfHeight - panel.getHeight() / 2f) + (20 * ScreenMetrics.uiScale));
		panel.setBackground("image_panel_bg");
        panel.pad(0);

		//--- Header ---
		header = new GradientTable(skin);
        header.setBackground("image_header_gradient");
        header.pad(0);

        Image title = new Image(skin.getDrawable("image_howtoplay_title"));
        title.setSize(66 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);
        closeButton = new AnimatedButton(skin, "close");
        closeButton.setName("button_close");
        closeButton.setSize(16 * ScreenMetrics.uiScale, 14 * ScreenMetrics.uiScale);

        // The title cell expands and aligns left, which leaves the close button at the header's
        // right edge.
        header.add(title).size(66 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padLeft(4 * ScreenMetrics.uiScale)
            .padTop(1 * ScreenMetrics.uiScale)
            .expandX().fillX().left();
        header.add(closeButton)
            .size(16 * ScreenMetrics.uiScale, 14 * ScreenMetrics.uiScale)
            .pad(2 * ScreenMetrics.uiScale);

        //--- Content ---
        frame = new GradientTable(skin);
        frame.setBackground("image_panel_frame");
        frame.pad(0);
        // clickTable is one vertical column of four rows: a caption, a 48x48 cell picture, a hand
        // icon and instruction text. flagTable repeats the same pads for the flag gesture, so the
        // two columns line up row by row.
        clickTable = new GradientTable(skin);
        clickTable.pad(0);

        Image clickLabel = new Image(skin, "image_click");
        clickLabel.setSize(26 * ScreenMetrics.uiScale, 13 * ScreenMetrics.uiScale);
        Image clickCell = new Image(skin, "image_click_cell");
        clickCell.setSize(48 * ScreenMetrics.uiScale, 48 * ScreenMetrics.uiScale);
        Image handTap = new Image(skin, "image_hand_tap");
        handTap.setSize(22 * ScreenMetrics.uiScale, 25 * ScreenMetrics.uiScale);
        Image simpleTap = new Image(skin, "image_simple_tap");
        simpleTap.setSize(47 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        clickTable.add(clickLabel).size(26 * ScreenMetrics.uiScale, 13 * ScreenMetrics.uiScale)
            .padTop(2 * ScreenMetrics.uiScale);
        clickTable.row();
        clickTable.add(clickCell).size(48 * ScreenMetrics.uiScale, 48 * ScreenMetrics.uiScale)
            .padTop(10 * ScreenMetrics.uiScale)
            .padBottom(4 * ScreenMetrics.uiScale);
        clickTable.row();
        clickTable.add(handTap).size(22f * ScreenMetrics.uiScale, 25f * ScreenMetrics.uiScale)
            .padTop(2 * ScreenMetrics.uiScale);
        clickTable.row();
        clickTable.add(simpleTap).size(47 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padTop(4 * ScreenMetrics.uiScale);

        // Only the image names and the wider text images (50 and 72 scaled units) differ from
        // clickTable.
        flagTable = new GradientTable(skin);
        flagTable.pad(0);

        Image flagLabel = new Image(skin, "image_place_flag");
        flagLabel.setSize(50 * ScreenMetrics.uiScale, 13 * ScreenMetrics.uiScale);
        Image flagCell = new Image(skin, "image_click_flag");
        flagCell.setSize(48 * ScreenMetrics.uiScale, 48 * ScreenMetrics.uiScale);
        Image handHold = new Image(skin, "image_hand_press");
        handHold.setSize(22 * ScreenMetrics.uiScale, 25 * ScreenMetrics.uiScale);
        Image touchAndHold = new Image(skin, "image_touch_and_hold");
        touchAndHold.setSize(72 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        flagTable.add(flagLabel).size(50 * ScreenMetrics.uiScale, 13 * ScreenMetrics.uiScale)
            .padTop(2 * ScreenMetrics.uiScale);
        flagTable.row();
        flagTable.add(flagCell).size(48 * ScreenMetrics.uiScale, 48 * ScreenMetrics.uiScale)
            .padTop(10 * ScreenMetrics.uiScale)
            .padBottom(4 * ScreenMetrics.uiScale);
        flagTable.row();
        flagTable.add(handHold).size(22f * ScreenMetrics.uiScale, 25f * ScreenMetrics.uiScale)
            .padTop(2 * ScreenMetrics.uiScale);
        flagTable.row();
        flagTable.add(touchAndHold).size(72f * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padTop(4 * ScreenMetrics.uiScale);

        // Both columns expand and fill, splitting the frame's width between them; the left pads of
        // 4 and 6 units offset each column from its left neighbour.
        frame.add(clickTable).expand().fill().padLeft(4 * ScreenMetrics.uiScale);
        frame.add(flagTable).expand().fill().padLeft(6 * ScreenMetrics.uiScale);

		//--- Buttons ---
		buttonTable = new GradientTable(skin);
        buttonTable.pad(0);
		okButton = new AnimatedButton(skin, "ok");
		okButton.setName("button_ok");
		okButton.setSize(68 * ScreenMetrics.uiScale, 22 * ScreenMetrics.uiScale);

		// The ok cell is the only cell in this row, and it expands across the row's width.
		buttonTable.add(okButton).size(68 * ScreenMetrics.uiScale, 22 * ScreenMetrics.uiScale).expandX().fillX();

		//--- Assembly ---
		panel.add(header).expand().fill().top()
            .height(18 * ScreenMetrics.uiScale)
            .pad(4 * ScreenMetrics.uiScale, 4 * ScreenMetrics.uiScale, 0, 4 * ScreenMetrics.uiScale);
		panel.row();
		// Frame width is 86% of the panel width set earlier, so a width of 216 gives 185.76.
		// Height is 140 scaled units, 10 more than the high-scores frame, to fit the taller
		// gesture columns.
		panel.add(frame)
            .size(panel.getWidth() * 0.86f, 140 * ScreenMetrics.uiScale)
            .expand().fill().padBottom(10 * ScreenMetrics.uiScale);
		panel.row();
		panel.add(buttonTable).padBottom(15 * ScreenMetrics.uiScale).expandX().fillX();

		// panel is the only direct child; the header, frame and button row are reached through it.
		addActor(panel);
	}

	@Override
	public boolean accepts(ViewData viewData) {
		return viewData instanceof SkinViewData;
	}

	@Override
	public void onBound(ViewData data) {
		SkinViewData viewData = (SkinViewData)data;
		skin = viewData.skin;
		buildLayout();
	}

	@Override
	public void clearChildren() {
		super.clearChildren();
	}
}
