package game.screen;

import app.game.ui.Assets;
import app.game.ui.ScreenMetrics;
import c.a.b.g;
import c.a.b.o;
import c.a.b.w.a.h;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Base screen: clears the frame, optionally fills the background and draws the stage.
 */
public abstract class GameScreen extends h implements o {
    protected q shapeRenderer;
    private Color backgroundColor;
    protected Skin skin = Assets.instance.skin;
    protected boolean dirty;
    /**
     * All four corners start equal, so the fill stays uniform until one is changed.
     */
    protected Color[] corners = new Color[] {Color.e, Color.e, Color.e, Color.e};

    protected GameScreen() {
        super(new com.badlogic.gdx.utils.x0.c_2(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
        shapeRenderer = new q();
    }

    @Override
    public boolean A(int keycode) {
        // back, escape and menu keys
        if (keycode == 4 || keycode == 131 || keycode == 82)
            onBackPressed();
        // Always false, even after onBackPressed runs.
        return false;
    }

    protected void onBackPressed() {}

    protected void drawBackground() {
        shapeRenderer.O(g0().f);
        shapeRenderer.z(Color.i);
        shapeRenderer.e(q.a_2.Filled);
        // The rectangle spans the full ScreenMetrics area, taking one color per entry of corners.
        shapeRenderer.A(
            0, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, corners[0],
            corners[1], corners[2], corners[3]
        );
        shapeRenderer.f();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    /**
     * Values other than 1 and 2 leave the skin unchanged.
     */
    public void switchSkin(int i) {
        // Each case sets, restyles and adds digit regions for the same skin; keep the three in
        // step.
        switch (i) {
            case 2 -> {
                setSkin(Assets.instance.darkSkin);
                Assets.instance.applyStyles(k0(), Assets.instance.darkSkin);
                Assets.instance.addDigitRegions(Assets.instance.darkSkin);
            }
            case 1 -> {
                setSkin(Assets.instance.skin);
                Assets.instance.applyStyles(k0(), Assets.instance.skin);
                Assets.instance.addDigitRegions(Assets.instance.skin);
            }
        }
    }

    @Override
    public void e(int w, int h) {
        m0().q(w, h, true);
    }

    @Override
    public void n() {
        g.d.g(this);
        // onShow always runs before onAfterShow.
        onShow();
        onAfterShow();
    }

    public abstract void buildUi();

    @Override
    public void x(float delta) {
        if (this.backgroundColor != null)
            g.f.k(this.backgroundColor.a, backgroundColor.b, backgroundColor.c, backgroundColor.d);
        else
            g.f.k(.5f, .5f, .5f, 1f);

        // 16384 is GL_COLOR_BUFFER_BIT, so only the color buffer is cleared each frame.
        g.f.m0(16384);

        // Drawn only while dirty is set; nothing in this class resets it.
        if (dirty) drawBackground();
        // Order is clear, background, update, stage, then overlay, so the overlay ends up on top.
        update(delta);

        super.P(delta);
        super.a0();

        renderOverlay(delta);
    }

    protected void renderOverlay(float delta) {}

    @Override
    public void J() {}

    @Override
    public void a() {}

    @Override
    public void pause() {}

    public void update(float delta) {}

    protected void onAfterShow() {}

    protected void onShow() {}
}
