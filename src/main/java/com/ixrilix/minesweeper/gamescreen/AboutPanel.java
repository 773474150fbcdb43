/*
 * Builds an "about" panel in the middle of the screen. The panel has a header strip with a title
 * image and a close button, a framed company-name image, and a row with share and rate buttons.
 * When the viewer is bound to SkinViewData, onBound stores that data's skin and then calls
 * buildLayout, which creates every widget from it. All sizes are design units multiplied by
 * ScreenMetrics.uiScale. The panels and buttons are kept in public fields, so other classes can
 * reach them after binding.
 */
package com.ixrilix.minesweeper.gamescreen;

import app.game.ui.ScreenMetrics;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.mvp.data.SkinViewData;
import com.engine.core.ui.mvp.data.ViewData;
import app.view.gradient.GradientTable;
import com.engine.core.ui.mvp.viewer.AbstractViewer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AboutPanel extends AbstractViewer {

    public GradientTable panel;
    public GradientTable header;
    public AnimatedButton closeButton;
    public Skin skin;
    public GradientTable companyFrame;
    public GradientTable buttonRow;
    public AnimatedButton shareButton;
    public AnimatedButton rateButton;

    /**
     * onBound casts to SkinViewData without a check, so this is the only guard that keeps other
     * ViewData types away from that cast.
     */
    @Override
    public boolean accepts(ViewData data) {
        return (data instanceof SkinViewData);
    }

    @Override
    public void onBound(ViewData data) {
        // The skin has to be assigned before buildLayout runs, because every widget and background
        // there is looked up from it.
        this.skin = ((SkinViewData)data).skin;
        buildLayout();
    }

    private void buildLayout() {
        panel = new GradientTable(skin);
        // Clamp the panel width to the screen width and a minimum size
        float panelWidth = (260.0f * ScreenMetrics.uiScale);
        // The screen cap runs first and the minimum runs second, so the minimum wins. Example with
        // uiScale 2 and screenWidth 480: 520 is more than 432, so the width becomes round(345.6) =
        // 346. Then 346 is less than 394.4, so the width becomes 394.
        if (panelWidth > (0.9f * ScreenMetrics.screenWidth)) {
            panelWidth = Math.round(ScreenMetrics.screenWidth * 0.72f);
        }
        if (panelWidth < 197.20001f * ScreenMetrics.uiScale)
            panelWidth = Math.round(197.20001f * ScreenMetrics.uiScale);
        panel.setSize(panelWidth, 170.0f * ScreenMetrics.uiScale);
        // Centers the panel and then adds 20 scaled units (10 * 2) to y. scene2d measures y
        // upward, so the panel sits that far above true center.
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

        Image title = new Image(skin.getDrawable("image_about_title"));
        title.setSize(33.0f * ScreenMetrics.uiScale, 9.0f * ScreenMetrics.uiScale);

        closeButton = new AnimatedButton(skin, "close");
        // The name uses the "button_..." form, which is what the presenters' onClick switches
        // compare their resId against.
        closeButton.setName("button_close");
        closeButton.setSize(16.0f * ScreenMetrics.uiScale, 14.0f * ScreenMetrics.uiScale);

        // The title cell takes all spare width and left-aligns the image, which pushes the close
        // button to the right edge of the header.
        header.add(title)
                .size(33.0f * ScreenMetrics.uiScale, 9.0f * ScreenMetrics.uiScale)
                .padLeft(4.0f * ScreenMetrics.uiScale)
                .padBottom(1.0f * ScreenMetrics.uiScale)
                .expandX()
                .fillX()
                .left();
        header.add(closeButton)
                .size(16.0f * ScreenMetrics.uiScale, 14.0f * ScreenMetrics.uiScale)
                .pad(2.0f * ScreenMetrics.uiScale);

        companyFrame = new GradientTable(skin);
        companyFrame.setBackground("image_panel_frame");
        companyFrame.pad(0);
        Image companyName = new Image(skin, "image_company_name");
        companyName.setSize(108.0f * ScreenMetrics.uiScale, 11.0f * ScreenMetrics.uiScale);
        companyFrame.add(companyName)
                .size(108.0f * ScreenMetrics.uiScale, 11.0f * ScreenMetrics.uiScale);

        buttonRow = new GradientTable(skin);
        buttonRow.pad(0);
        shareButton = new AnimatedButton(skin, "share");
        shareButton.setName("button_share");
        shareButton.setSize(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale);
        rateButton = new AnimatedButton(skin, "rate");
        rateButton.setName("button_rate");
        rateButton.setSize(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale);

        // Only the rate cell expands and right-aligns, so share stays at the left and rate at the
        // right, each inset by 20 scaled units.
        buttonRow.add(shareButton)
                .size(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale)
                .padLeft(20.0f * ScreenMetrics.uiScale);
        buttonRow.add(rateButton)
                .size(68.0f * ScreenMetrics.uiScale, 22.0f * ScreenMetrics.uiScale)
                .expandX()
                .fillX()
                .padRight(20.0f * ScreenMetrics.uiScale)
                .right();

        // Vertical budget for the 170-unit panel: the header takes 4 + 18, the frame takes 80 +
        // 10, and the buttons take 22 + 15. That is 149, and the 21 units left over go to the
        // expanding cells.
        panel.add(header).expand().fill().top().height(18.0f * ScreenMetrics.uiScale).pad(4.0f * ScreenMetrics.uiScale, 4.0f * ScreenMetrics.uiScale, 0.0f, 4.0f * ScreenMetrics.uiScale);
        panel.row();
        // The frame width is read from the panel after setSize, so it follows the clamped width.
        // For example, a 346-wide panel gives a frame 283.72 wide.
        panel.add(companyFrame)
                .size(panel.getWidth() * 0.82f, 80.0f * ScreenMetrics.uiScale)
                .expand()
                .fill()
                .padBottom(10.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(buttonRow)
                .padBottom(15.0f * ScreenMetrics.uiScale)
                .expandX()
                .fillX();

        // Only the outer panel is a direct child of the viewer. The header, frame and button row
        // live inside its table cells.
        addActor(panel);
    }

    @Override
    public void clearChildren() {
        super.clearChildren();
    }
}
