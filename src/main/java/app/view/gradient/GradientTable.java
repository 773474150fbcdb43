package app.view.gradient;

import c.a.b.g;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The gradient branch in drawBackground runs only when enabled is true and shader is non-null.
 * Otherwise the table draws like a plain Table.
 */
public class GradientTable extends Table {
    private final ShaderProgram shader = null;
    private Color color1, color2, color3, color4;
    private boolean enabled;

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
        // The setup here and the teardown after super.drawBackground test the same condition.
        // Whatever is changed before the background draw is therefore undone after it.
        if (enabled && shader != null) {
            // GL_BLEND
            g.f.m(3042);

            // Прозрачность текстур (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
            g.f.s(770, 771);

            batch.m(shader);
            // Передаём параметры в шейдер
            shader.b0("u_resolution", getWidth(), getHeight(), getX(),
                    getY());

            // All four colours must be non-null whenever this branch runs.
            shader.a0("u_color1", color1.a, color1.b,
                    color1.c);
            shader.a0("u_color2", color2.a, color2.b,
                    color2.c);
            shader.a0("u_color3", color3.a, color3.b,
                    color3.c);
            shader.a0("u_color4", color4.a, color4.b,
                    color4.c);
        }

        super.drawBackground(batch, parentAlpha, x, y);

        if (enabled && shader != null) {
            // This mirrors the setup above and must stay under the same condition as it.
            batch.m(null);
            // GL_BLEND
            g.f.W(3042);
        }
    }

    @Override
    public void setBackground(final String backgroundName) {
        super.setBackground(backgroundName);
        // Keeps the name so Assets.applyStyles can look the drawable up again in another skin; ""
        // means no named background.
        this.backgroundName = backgroundName;
    }
}
