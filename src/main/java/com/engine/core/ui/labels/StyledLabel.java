/*
 * A Label that draws with a shared font shader when one is loaded and scales its font by the
 * screen's icon scale.
 */
package com.engine.core.ui.labels;

import app.game.ui.ScreenMetrics;
import app.game.ui.ShaderLoader;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class StyledLabel extends Label {

    public String styleName = "default";
    /**
     * Read once from the static ShaderLoader.fontShader when the label is built; if that is null
     * then, the default shader is used.
     */
    private final ShaderProgram shader = ShaderLoader.fontShader;

    public StyledLabel(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
        this.styleName = styleName;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (shader != null) batch.setShader(shader);

        super.draw(batch, parentAlpha);

        // Setting the batch shader back to null restores the default, so later actors are not
        // drawn with the font shader.
        if (shader != null) batch.setShader(null);
    }

    @Override
    public void setFontScale(float fontScale) {
        // Only this one-argument overload applies iconScale; for example 0.5 with iconScale 2
        // gives a font scale of 1.
        super.setFontScale(fontScale * ScreenMetrics.iconScale);
    }

}
