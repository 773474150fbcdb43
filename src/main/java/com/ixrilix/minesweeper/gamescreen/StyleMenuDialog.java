/*
 * Builds a small centered panel with two stacked style buttons, light and dark, once
 * PayloadViewData is bound. A ButtonGroup links the two buttons, and clearChildren tears that
 * group down along with the actors.
 */
package com.ixrilix.minesweeper.gamescreen;

import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.game.ui.ScreenMetrics;
import com.engine.core.ui.buttons.AnimatedButton;
import com.engine.core.ui.mvp.data.PayloadViewData;
import com.engine.core.ui.mvp.data.ViewData;
import app.view.gradient.GradientTable;
import com.engine.core.ui.mvp.viewer.AbstractViewer;

public class StyleMenuDialog extends AbstractViewer {

	public GradientTable	panel;
	public AnimatedButton lightButton;
	public AnimatedButton darkButton;
	public ButtonGroup<AnimatedButton>	styleGroup;
	public Skin skin;

	/**
	 * Only PayloadViewData is accepted, which keeps the cast in onBound valid.
	 */
	@Override
	public boolean accepts(ViewData data) { return data instanceof PayloadViewData; }

	@Override
	public void onBound(ViewData data) {
		PayloadViewData payload = (PayloadViewData) data;
		this.skin = payload.skin;
		// The skin is stored first because every widget in buildLayout is built from it.
		buildLayout();
	}

	@Override
	public void clearChildren () {
		super.clearChildren();
		// This dereferences styleGroup, so it relies on buildLayout having run since the last
		// clear.
		styleGroup.clear();
		styleGroup = null;
	}

	public void buildLayout() {
		// The dialog covers the full screen while the panel is centered inside it.
		this.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
		pad(0);
		panel = new GradientTable(skin);
		panel.setSize(ScreenMetrics.uiScale * 90f, ScreenMetrics.uiScale * 48f);
		panel.setPosition(Math.round(ScreenMetrics.halfWidth - panel.getWidth()/2f), Math.round(ScreenMetrics.halfHeight - panel.getHeight()/2f));
		panel.setBackground("image_panel_bg");
		panel.pad(0f);
		lightButton = new AnimatedButton(skin, "style_light");
		lightButton.setName("button_style_light");
		lightButton.setSize(ScreenMetrics.uiScale * 84f, ScreenMetrics.uiScale * 19f);
		// Light starts checked, so the group's minimum of one checked button holds from the moment
		// the group is built.
		lightButton.setChecked(true);
		darkButton = new AnimatedButton(skin, "style_dark");
		darkButton.setName("button_style_dark");
		darkButton.setSize(ScreenMetrics.uiScale * 84f, ScreenMetrics.uiScale * 19f);

		// Exactly one style is checked at any time
		styleGroup = new ButtonGroup<>(lightButton, darkButton);
		styleGroup.setMaxCheckCount(1);
		styleGroup.setMinCheckCount(1);

		panel.add(lightButton).size(ScreenMetrics.uiScale * 84f, ScreenMetrics.uiScale * 19f);
		panel.row();
		panel.add(darkButton) .size(ScreenMetrics.uiScale * 84f, ScreenMetrics.uiScale * 19f);
		addActor(panel);
		setName("empty");
	}
}
