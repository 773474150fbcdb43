/*
 * Builds the game menu as a viewer sized to the full screen. A 130x188 panel sits centered inside
 * it. The panel stacks a new-game button and three separator lines, which divide four board-size
 * buttons, a sound button, and the about and how-to-play buttons. onBound takes the skin from
 * PayloadViewData, and buildLayout creates the widgets. It also puts the four size buttons into a
 * ButtonGroup, so exactly one of them is checked at any time. clearChildren removes the actors and
 * releases that group, so buildLayout has to run again before sizeGroup is used.
 */
package com.ixrilix.minesweeper.gamescreen;

import app.game.ui.ScreenMetrics;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.mvp.data.PayloadViewData;
import com.engine.core.ui.mvp.data.ViewData;
import app.view.gradient.GradientTable;
import com.engine.core.ui.mvp.viewer.AbstractViewer;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class MenuPanel extends AbstractViewer {

    public GradientTable panel;
    public Skin skin;
    public AnimatedButton newButton;
    public AnimatedButton smallButton;
    public AnimatedButton mediumButton;
    public AnimatedButton bigButton;
    public AnimatedButton veryBigButton;
    public AnimatedButton soundButton;
    public AnimatedButton aboutButton;
    public AnimatedButton howToPlayButton;
    public ButtonGroup<AnimatedButton> sizeGroup;

    @Override
    public boolean accepts(ViewData data) {
        // The cast in onBound depends on this check passing first.
        return data instanceof PayloadViewData;
    }

    @Override
    public void onBound(ViewData data) {
        this.skin = ((PayloadViewData)data).skin;
        buildLayout();
    }

    /**
     * sizeGroup is dereferenced without a null check, so this method expects buildLayout to have
     * run since the last clear. Calling it twice in a row would hit the null that it leaves
     * behind.
     */
    @Override
    public void clearChildren() {
        super.clearChildren();
        sizeGroup.clear();
        sizeGroup = null;
    }

    public void buildLayout(){
        // The viewer covers the whole screen while the panel is only 130 units wide. The "empty"
        // name set at the end belongs to this full-screen actor, not to the panel.
        setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
        pad(0.0f);

        panel = new GradientTable(skin);
        // Height check: the 8 button rows take 8 × 19 = 152 units. The 3 separators take 2 + 3 + 4
        // = 9 units each, which is 27. That makes 179 of the 188 units, leaving 9 spare.
        panel.setSize(130.0f * ScreenMetrics.uiScale, 188.0f * ScreenMetrics.uiScale);
        // Exactly centered. Unlike the dialog panels, there is no upward offset.
        panel.setPosition(
                Math.round(ScreenMetrics.halfWidth - (panel.getWidth() / 2)),
                Math.round(ScreenMetrics.halfHeight - (panel.getHeight() / 2))
        );
        panel.setBackground("image_panel_bg");
        panel.pad(0);

        newButton = new AnimatedButton(skin, "new");
        newButton.setName("button_new");
        newButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        // Separators are 122 units wide, 2 narrower than the 124-unit buttons.
        Image separator1 = new Image(skin, "image_separate_line");
        separator1.setSize(122.0f * ScreenMetrics.uiScale, 2.0f * ScreenMetrics.uiScale);

        smallButton = new AnimatedButton(skin, "small");
        smallButton.setName("button_small");
        smallButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);

        mediumButton = new AnimatedButton(skin, "medium");
        mediumButton.setName("button_medium");
        mediumButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        // Medium is checked before it joins the group, so it becomes the initial selection.
        mediumButton.setChecked(true);

        bigButton = new AnimatedButton(skin, "big");
        bigButton.setName("button_big");
        bigButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);

        veryBigButton = new AnimatedButton(skin, "very_big");
        veryBigButton.setName("button_very_big");
        veryBigButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        // The buttons join the group in this order.
        sizeGroup = new ButtonGroup<AnimatedButton>(smallButton, mediumButton, bigButton, veryBigButton);
        // With both counts set to 1, checking another size unchecks the previous one, and the last
        // checked size cannot be unchecked. So one size is always selected.
        sizeGroup.setMaxCheckCount(1);
        sizeGroup.setMinCheckCount(1);

        Image separator2 = new Image(skin, "image_separate_line");
        separator2.setSize(122.0f * ScreenMetrics.uiScale, 2.0f * ScreenMetrics.uiScale);

        // The sound button starts with the "sound_on" style, whatever the actual sound state is.
        soundButton = new AnimatedButton(skin, "sound_on");
        soundButton.setName("button_sound");
        soundButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);

        Image separator3 = new Image(skin, "image_separate_line");
        separator3.setSize(122.0f * ScreenMetrics.uiScale, 2.0f * ScreenMetrics.uiScale);

        aboutButton = new AnimatedButton(skin, "about");
        aboutButton.setName("button_about");
        aboutButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);

        howToPlayButton = new AnimatedButton(skin, "howtoplay");
        howToPlayButton.setName("button_howtoplay");
        howToPlayButton.setSize(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);

        // Each add is followed by row(), so every widget gets its own row and the panel forms a
        // single column.
        panel.add(newButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(separator1)
                .size(122.0f * ScreenMetrics.uiScale, 2.0f * ScreenMetrics.uiScale)
                .padTop(3.0f * ScreenMetrics.uiScale)
                .padBottom(4.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(smallButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(mediumButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(bigButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(veryBigButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(separator2)
                .size(122.0f * ScreenMetrics.uiScale, 2.0f * ScreenMetrics.uiScale)
                .padTop(3.0f * ScreenMetrics.uiScale)
                .padBottom(4.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(soundButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(separator3)
                .size(122.0f * ScreenMetrics.uiScale, 2.0f * ScreenMetrics.uiScale)
                .padTop(3.0f * ScreenMetrics.uiScale)
                .padBottom(4.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(aboutButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);
        panel.row();
        panel.add(howToPlayButton)
                .size(124.0f * ScreenMetrics.uiScale, 19.0f * ScreenMetrics.uiScale);

        addActor(panel);
        // The name is applied to the full-screen viewer after its children are added.
        setName("empty");
    }
}
