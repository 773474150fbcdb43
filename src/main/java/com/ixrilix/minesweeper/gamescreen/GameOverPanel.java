/*
 * Builds a game-over panel. Its header holds a title and a close button. Below that is a frame
 * holding a game-over image and a large video button, and a bottom row holds rate and restart
 * buttons. onBound takes the skin from PayloadViewData, which accepts requires, and buildLayout
 * then creates and arranges every widget. Sizes are design units scaled by ScreenMetrics.uiScale.
 * The panel width is clamped against the screen width and a minimum. The method ends with
 * validate, so the layout is computed as soon as it is built.
 */
package com.ixrilix.minesweeper.gamescreen;

import app.game.ui.ScreenMetrics;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.mvp.data.PayloadViewData;
import com.engine.core.ui.mvp.data.ViewData;
import app.view.gradient.GradientTable;
import com.engine.core.ui.mvp.viewer.AbstractViewer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class GameOverPanel extends AbstractViewer {

    public GradientTable panel;
    public GradientTable header;
    public GradientTable frame;
    public AnimatedButton closeButton;
    public Skin skin;

    public GradientTable buttonRow;
    public AnimatedButton rateButton;
    public AnimatedButton restartButton;
    public AnimatedButton videoButton;

    @Override
    public boolean accepts(ViewData data) {
        // This check is what keeps the unchecked cast in onBound safe from other ViewData types.
        return (data instanceof PayloadViewData);
    }

    @Override
    public void onBound(ViewData data) {
        this.skin = ((PayloadViewData)data).skin;
        buildLayout();
    }

    private void buildLayout() {
        panel = new GradientTable(skin);
        // Clamp the panel width to the screen width and a minimum size
        float panelWidth = (260.0f * ScreenMetrics.uiScale);
        // The minimum check runs second and overrides the cap. Example with uiScale 3 and
        // screenWidth 720: 780 is more than 648, so the width becomes round(518.4) = 518. Then 518
        // is less than 591.6, so the width becomes 592. With uiScale 1 and screenWidth 800,
        // neither branch fires and the width stays 260.
        if (panelWidth > (0.9f * ScreenMetrics.screenWidth)) {
            panelWidth = Math.round(ScreenMetrics.screenWidth * 0.72f);
        }
        if (panelWidth < 197.20001f * ScreenMetrics.uiScale)
            panelWidth = Math.round(197.20001f * ScreenMetrics.uiScale);
        panel.setSize(panelWidth, 220.0f * ScreenMetrics.uiScale);
        // Horizontally centered. Vertically, the panel is centered and then shifted up by 20
        // scaled units, because scene2d's y axis points upward.
        panel.setPosition(
                Math.round(ScreenMetrics.halfWidth - (panel.getWidth() / 2)),
                Math.round(ScreenMetrics.halfHeight - (panel.getHeight() / 2))  +
                        (10.0f * ScreenMetrics.uiScale) * 2.0f
        );
        panel.setBackground("image_panel_bg");
        panel.pad(0);

        // Header gradient
        header = new GradientTable(skin);
        header.setBackground("image_header_gradient");
        header.pad(0);

        Image title = new Image(skin.getDrawable("image_gameover_title"));
        title.setSize(60.0f * ScreenMetrics.uiScale, 9.0f * ScreenMetrics.uiScale);

        closeButton = new AnimatedButton(skin, "close");
        closeButton.setName("button_close");
        closeButton.setSize(16.0f * ScreenMetrics.uiScale, 14.0f * ScreenMetrics.uiScale);

        // Because the title cell expands and fills the width while aligning left, the close button
        // in the next cell ends up flush right.
        header.add(title)
                .size(60.0f * ScreenMetrics.uiScale, 9.0f * ScreenMetrics.uiScale)
                .padLeft(4.0f * ScreenMetrics.uiScale)
                .padBottom(1.0f * ScreenMetrics.uiScale)
                .expandX()
                .fillX()
                .left();
        header.add(closeButton)
                .size(16.0f * ScreenMetrics.uiScale, 14.0f * ScreenMetrics.uiScale)
                .pad(2.0f * ScreenMetrics.uiScale);

        // The frame stacks two rows: the fixed 52x9 image, centered with 15 units above and below,
        // and then the video button.
        frame = new GradientTable(skin);
        frame.setBackground("image_panel_frame");
        frame.pad(0);
        Image gameOver = new Image(skin, "image_gameover");
        gameOver.setSize(52.0f * ScreenMetrics.uiScale, 9.0f * ScreenMetrics.uiScale);
        videoButton = new AnimatedButton(skin, "video");
        videoButton.setName("button_video");
        videoButton.setSize(111.0f * ScreenMetrics.uiScale, 47.0f * ScreenMetrics.uiScale);
        frame.add(gameOver)
                .size(52.0f * ScreenMetrics.uiScale, 9.0f * ScreenMetrics.uiScale)
                .center()
                .expand()
                .fill()
                .padTop(15.0f * ScreenMetrics.uiScale)
                .padBottom(15.0f * ScreenMetrics.uiScale);
        frame.row();
        frame.add(videoButton)
                .size(111.0f * ScreenMetrics.uiScale, 47.0f * ScreenMetrics.uiScale)
                .padBottom(15.0f * ScreenMetrics.uiScale);

        buttonRow = new GradientTable(skin);
        buttonRow.pad(0);
        rateButton = new AnimatedButton(skin, "rate");
        rateButton.setName("button_rate");
        rateButton.setSize(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale);
        restartButton = new AnimatedButton(skin, "restart");
        restartButton.setName("button_restart");
        restartButton.setSize(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale);

        // The rate cell keeps its natural position at the left. The restart cell expands and
        // right-aligns, so the two buttons end up at opposite ends of the row.
        buttonRow.add(rateButton)
                .size(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale)
                .padLeft(20.0f * ScreenMetrics.uiScale);
        buttonRow.add(restartButton)
                .size(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale)
                .expandX()
                .fillX()
                .padRight(20.0f * ScreenMetrics.uiScale)
                .right();

        panel.add(header).expand().fill().top().height(18.0f * ScreenMetrics.uiScale).pad(4.0f * ScreenMetrics.uiScale, 4.0f * ScreenMetrics.uiScale, 0.0f, 4.0f * ScreenMetrics.uiScale);
        panel.row();
        // Vertical budget for the 220-unit panel: 4 + 18 for the header, 130 + 10 for the frame,
        // and 22 + 15 for the button row. That totals 199, and the remaining 21 units go to the
        // expanding cells. The frame width is 82% of the already clamped panel width.
        panel.add(frame)
                .size(panel.getWidth() * 0.82f, 130.0f * ScreenMetrics.uiScale)
                .expand()
                .fill()
                .padBottom(10.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(buttonRow)
                .padBottom(15.0f * ScreenMetrics.uiScale)
                .expandX()
                .fillX();

        addActor(panel);
        // Runs the table layout immediately instead of waiting for the next draw, so child sizes
        // and positions are valid right after binding.
        validate();
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
    }
}
