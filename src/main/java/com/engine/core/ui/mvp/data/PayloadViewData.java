/*
 * View data that carries a skin together with any Serializable payload for a viewer.
 */
package com.engine.core.ui.mvp.data;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.io.Serializable;

public class PayloadViewData extends SkinViewData {
    public Serializable payload;

    public PayloadViewData(Skin skin, Serializable payload) {
        super(skin);
        this.payload = payload;
    }
}
