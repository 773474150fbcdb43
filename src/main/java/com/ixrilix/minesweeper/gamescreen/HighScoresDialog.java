/*
 * Builds a scaled high-scores panel and adds it to this viewer once the viewer is bound to data
 * that carries a skin. onBound takes the skin from SkinViewData and only then calls buildLayout,
 * which needs that skin for every table, image and button it creates. The panel stacks three parts
 * from top to bottom: a header with a title and a close button, a framed four-row table of best
 * times, and a row with share and ok buttons. Every size and pad is multiplied by
 * ScreenMetrics.uiScale. The tables, buttons and time labels are kept in public fields so other
 * code can reach them after layout.
 */
package com.ixrilix.minesweeper.gamescreen;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import app.game.ui.ScreenMetrics;
import app.view.gradient.GradientTable;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.labels.StyledLabel;
import com.engine.core.ui.mvp.data.SkinViewData;
import com.engine.core.ui.mvp.data.ViewData;
import com.engine.core.ui.mvp.viewer.AbstractViewer;

public class HighScoresDialog extends AbstractViewer {

    /**
     * Root container and the only actor this viewer adds directly; every other table nests inside
     * it.
     */
    public GradientTable panel;
	public GradientTable header;
	public GradientTable frame;
    public GradientTable scoresTable;
    public GradientTable buttonTable;

	public AnimatedButton closeButton;
    public AnimatedButton shareButton;
	public AnimatedButton okButton;

	public Skin skin;

    /**
     * One label per difficulty row, from small to very big, each filled with digits and
     * right-aligned against the sec image beside it.
     */
    public StyledLabel smallLabel, mediumLabel, bigLabel, veryBigLabel;

	private void buildLayout() {

		panel = new GradientTable(skin);

        // Preferred width is 260 scaled units; if that exceeds 90% of the screen, it drops to 72%
        // of the screen, rounded. Example: uiScale 1 and screenWidth 280 give 260 > 252, so width
        // becomes round(201.6) = 202.
        float width = 260 * ScreenMetrics.uiScale;
        if (width > ScreenMetrics.screenWidth * 0.9f) {
            width = Math.round(ScreenMetrics.screenWidth * 0.72f);
        }
        // The floor of 202.64 scaled units is checked last, so it overrides the screen cap: in the
        // example, 202 < 202.64 raises width to round(202.64) = 203, which is slightly above 72%
        // of the screen.
        if (width < 202.64f * ScreenMetrics.uiScale) {
            width = Math.round(202.64f * ScreenMetrics.uiScale);
        }
		panel.setSize(width, 230 * ScreenMetrics.uiScale);
		// Centres the panel on the screen's half points, then lifts it by 30 scaled units; the
		// lift is added after rounding, so y is a whole number only when 30 * uiScale is.
		panel.setPosition(
            Math.round(ScreenMetrics.halfWidth - panel.getWidth() / 2f),
            Math.round(ScreenMetrics.halfHeight - panel.getHeight() / 2f) + (30 * ScreenMetrics.uiScale));
		panel.setBackground("image_panel_bg");
        panel.pad(0);

		//--- Header ---
		header = new GradientTable(skin);
        header.setBackground("image_header_gradient");
        header.pad(0);

        Image title = new Image(skin.getDrawable("image_high_scores_title"));
        title.setSize(66 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);
        closeButton = new AnimatedButton(skin, "close");
        closeButton.setName("button_close");
        closeButton.setSize(16 * ScreenMetrics.uiScale, 14 * ScreenMetrics.uiScale);

        // expandX with left alignment gives the title all of the spare header width, which pushes
        // the close button to the right edge.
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

        Image resultsTitle = new Image(skin, "image_best_results");
        resultsTitle.setSize(62 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        scoresTable = new GradientTable(skin);
        scoresTable.pad(0);

        Image smallTime = new Image(skin, "image_small");
        smallTime.setSize(51 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        // Each time label starts with the text 999 until it is changed; its font scale follows
        // uiScale like every other dimension.
        smallLabel = new StyledLabel("999", skin, "text_digits");
        smallLabel.setFontScale(1f * ScreenMetrics.uiScale);
        smallLabel.setAlignment(Align.right);

        Image smallSec = new Image(skin, "image_sec");
        smallSec.setSize(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        Image mediumTime = new Image(skin, "image_medium");
        mediumTime.setSize(63 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        mediumLabel = new StyledLabel("999", skin, "text_digits");
        mediumLabel.setFontScale(1f * ScreenMetrics.uiScale);
        mediumLabel.setAlignment(Align.right);

        Image mediumSec = new Image(skin, "image_sec");
        mediumSec.setSize(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        Image bigTime = new Image(skin, "image_big");
        bigTime.setSize(52 * ScreenMetrics.uiScale, 12 * ScreenMetrics.uiScale);

        bigLabel = new StyledLabel("999", skin, "text_digits");
        bigLabel.setFontScale(1f * ScreenMetrics.uiScale);
        bigLabel.setAlignment(Align.right);

        Image bigSec = new Image(skin, "image_sec");
        bigSec.setSize(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        Image veryBigTime = new Image(skin, "image_very_big");
        veryBigTime.setSize(78 * ScreenMetrics.uiScale, 12 * ScreenMetrics.uiScale);

        veryBigLabel = new StyledLabel("999", skin, "text_digits");
        veryBigLabel.setFontScale(1f * ScreenMetrics.uiScale);
        veryBigLabel.setAlignment(Align.right);

        Image veryBigSec = new Image(skin, "image_sec");
        veryBigSec.setSize(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale);

        // Shared paddings: leftPad indents the name column, topPad spaces every row after the
        // first, rightPad separates the number from sec, and secPad keeps sec away from the right
        // edge.
        float leftPad = 19 * ScreenMetrics.uiScale;
        float topPad = 13 * ScreenMetrics.uiScale;
        float rightPad = 4 * ScreenMetrics.uiScale;

        float secPad = 20 * ScreenMetrics.uiScale;

        // Each row has three cells: the difficulty name, the time label and the sec image. The
        // first cell expands horizontally, so the label and sec columns sit to the right. The cell
        // widths here differ from the setSize calls above, for example 23 against 51 for the small
        // image.
        scoresTable.add(smallTime)
            .size(23 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale).expandX()
            .fillX().left()
            .padLeft(leftPad)
            .padBottom(1 * ScreenMetrics.uiScale);
        scoresTable.add(smallLabel)
            .size(50 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padRight(rightPad)
            .padBottom(1 * ScreenMetrics.uiScale);
        scoresTable.add(smallSec).size(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padRight(secPad)
            .padBottom(1 * ScreenMetrics.uiScale);
        // row() ends the current row, so the next three adds form the medium row; the same applies
        // before the big and very big rows.
        scoresTable.row();
        scoresTable.add(mediumTime)
            .size(35 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale).expandX()
            .fillX().left()
            .padLeft(leftPad)
            .padTop(topPad)
            .padBottom(1 * ScreenMetrics.uiScale);
        scoresTable.add(mediumLabel)
            .size(50 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padRight(rightPad)
            .padTop(topPad)
            .padBottom(1 * ScreenMetrics.uiScale);
        scoresTable.add(mediumSec).size(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padRight(secPad)
            .padTop(topPad)
            .padBottom(1 * ScreenMetrics.uiScale);
        scoresTable.row();
        // The last two rows use height 12 for the name and label cells, matching the taller big
        // and very big images, while the sec cells stay at 11.
        scoresTable.add(bigTime)
            .size(13 * ScreenMetrics.uiScale, 12 * ScreenMetrics.uiScale).expandX()
            .fillX().left()
            .padLeft(leftPad)
            .padTop(topPad);
        scoresTable.add(bigLabel)
            .size(50 * ScreenMetrics.uiScale, 12 * ScreenMetrics.uiScale)
            .padRight(rightPad)
            .padTop(topPad);
        scoresTable.add(bigSec).size(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padRight(secPad)
            .padBottom(1 * ScreenMetrics.uiScale)
            .padTop(topPad);
        scoresTable.row();
        scoresTable.add(veryBigTime)
            .size(38 * ScreenMetrics.uiScale, 12 * ScreenMetrics.uiScale).expandX()
            .fillX().left()
            .padLeft(leftPad)
            .padTop(topPad);
        scoresTable.add(veryBigLabel)
            .size(50 * ScreenMetrics.uiScale, 12 * ScreenMetrics.uiScale)
            .padRight(rightPad)
            .padTop(topPad);
        scoresTable.add(veryBigSec).size(16 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padRight(secPad)
            .padBottom(1 * ScreenMetrics.uiScale)
            .padTop(topPad);

        // Negative top padding pulls the results title up by 5 scaled units toward the frame's top
        // edge; the scores table expands and fills the row beneath it.
        frame.add(resultsTitle)
            .size(62 * ScreenMetrics.uiScale, 11 * ScreenMetrics.uiScale)
            .padTop(-5 * ScreenMetrics.uiScale)
            .padLeft(7 * ScreenMetrics.uiScale)
            .expandX().fillX().left();
        frame.row();
        frame.add(scoresTable).expand().fill();

		//--- Buttons ---
		buttonTable = new GradientTable(skin);
        buttonTable.pad(0);
        shareButton = new AnimatedButton(skin, "share");
        shareButton.setName("button_share");
        shareButton.setSize(68 * ScreenMetrics.uiScale, 22 * ScreenMetrics.uiScale);
        okButton = new AnimatedButton(skin, "ok");
		okButton.setName("button_ok");
		okButton.setSize(68 * ScreenMetrics.uiScale, 22 * ScreenMetrics.uiScale);

		// Share keeps a fixed 20-unit left inset, while ok's cell expands over the rest of the row
		// and aligns right with a 20-unit right inset, so the two buttons sit at opposite ends.
		buttonTable.add(shareButton).size(68 * ScreenMetrics.uiScale, 22 * ScreenMetrics.uiScale)
            .padLeft(20 * ScreenMetrics.uiScale);
        buttonTable.add(okButton).size(68 * ScreenMetrics.uiScale, 22 * ScreenMetrics.uiScale)
            .expandX().fillX()
            .padRight(20 * ScreenMetrics.uiScale).right();

		//--- Assembly ---
		panel.add(header).expand().fill().top()
            .height(18 * ScreenMetrics.uiScale)
            .pad(4 * ScreenMetrics.uiScale, 4 * ScreenMetrics.uiScale, 0, 4 * ScreenMetrics.uiScale);
		panel.row();
		// Frame width is 82% of the panel width set above, so setSize must run before this line;
		// for example, a width of 260 gives 213.2. Height is fixed at 130 scaled units.
		panel.add(frame)
            .size(panel.getWidth() * 0.82f, 130 * ScreenMetrics.uiScale)
            .expand().fill().padBottom(10 * ScreenMetrics.uiScale);
		panel.row();
		panel.add(buttonTable).padBottom(15 * ScreenMetrics.uiScale).expandX().fillX();

		// Only panel is added to this viewer; header, frame and buttonTable reach the stage
		// through it.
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
