/*
 * A Table that records the name of any background set by name, so Assets.applyStyles can look the
 * same drawable up again in another skin. draw and drawBackground otherwise defer to Table's own
 * drawing.
 */
package app.view.gradient;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class GradientTable extends Table {
    private final ShaderProgram shader = null;
    private Color color1, color2, color3, color4;
    private boolean enabled;

    /**
     * Stays empty until setBackground(String) is called; applyStyles treats empty as nothing to
     * apply again.
     */
    public String backgroundName = "";

    public GradientTable() {
    }

    public GradientTable(Skin skin) {
        super(skin);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        if (enabled && shader != null) {
            // GL_BLEND
            Gdx.gl.glEnable(3042);

            // Прозрачность текстур (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
            Gdx.gl.glBlendFunc(770, 771);

            batch.setShader(shader);
            // Передаём параметры в шейдер
            shader.setUniformf("u_resolution", getWidth(), getHeight(), getX(),
                    getY());

            shader.setUniformf("u_color1", color1.r, color1.g,
                    color1.b);
            shader.setUniformf("u_color2", color2.r, color2.g,
                    color2.b);
            shader.setUniformf("u_color3", color3.r, color3.g,
                    color3.b);
            shader.setUniformf("u_color4", color4.r, color4.g,
                    color4.b);
        }

        super.drawBackground(batch, parentAlpha, x, y);

        if (enabled && shader != null) {
            batch.setShader(null);
            // GL_BLEND
            Gdx.gl.glDisable(3042);
        }
    }

    /**
     * Table resolves the drawable from its skin first and the name is stored afterwards, so a
     * failed lookup in super leaves backgroundName unchanged.
     */
    @Override
    public void setBackground(final String backgroundName) {
        super.setBackground(backgroundName);
        this.backgroundName = backgroundName;
    }
}
