/*
 * View data that holds only the Skin given to it.
 */
package com.engine.core.ui.mvp.data;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SkinViewData implements ViewData {
    public Skin skin;

    public SkinViewData(Skin skin) {
        this.skin = skin;
    }
}
