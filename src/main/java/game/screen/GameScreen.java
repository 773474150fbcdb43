/*
 * Base screen that is both the scene2d Stage holding the screen's actors and the libGDX Screen the
 * Game drives. Each render clears the frame, draws the corner-gradient rectangle when dirty is
 * set, runs the update and postUpdate hooks, then acts and draws the stage and calls
 * renderOverlay. show makes the stage the input processor before the onShow and onAfterShow hooks
 * run. Subclasses supply buildUi and override the empty hooks they need.
 */
package game.screen;

import app.game.ui.Assets;
import app.game.ui.ScreenMetrics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Base screen: clears the frame, optionally fills the background and draws the stage.
 */
public abstract class GameScreen extends Stage implements Screen {
    protected ShapeRenderer shapeRenderer;
    private Color backgroundColor;
    /**
     * Starts as the default skin; switchSkin swaps it together with the styles of the actors under
     * the root.
     */
    protected Skin skin = Assets.instance.skin;
    /**
     * When true, each frame draws the full-screen gradient from corners before the stage.
     */
    protected boolean dirty;
    /**
     * Corner colours for the background rectangle in ShapeRenderer order: bottom-left,
     * bottom-right, top-right, top-left; all white by default.
     */
    protected Color[] corners = new Color[] {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE};

    protected GameScreen() {
        // The stage's world size is fixed by ScreenMetrics and stretched to any window shape.
        super(new com.badlogic.gdx.utils.viewport.StretchViewport(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight));
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public boolean keyDown(int keycode) {
        // back, F1 and menu keys
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1 || keycode == Input.Keys.MENU)
            onBackPressed();
        // Returns false so the key counts as unhandled, even after onBackPressed has run.
        return false;
    }

    protected void onBackPressed() {}

    protected void drawBackground() {
        shapeRenderer.setProjectionMatrix(getCamera().combined);
        // The per-corner colours passed to rect below decide the fill, so this colour does not
        // show.
        shapeRenderer.setColor(Color.BLACK);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.rect(
            0, 0, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, corners[0],
            corners[1], corners[2], corners[3]
        );
        shapeRenderer.end();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void switchSkin(int i) {
        // Only 1 (default skin) and 2 (dark skin) do anything; any other value leaves the skin
        // unchanged.
        switch (i) {
            case 2 -> {
                setSkin(Assets.instance.darkSkin);
                Assets.instance.applyStyles(getRoot(), Assets.instance.darkSkin);
                Assets.instance.addDigitRegions(Assets.instance.darkSkin);
            }
            case 1 -> {
                setSkin(Assets.instance.skin);
                Assets.instance.applyStyles(getRoot(), Assets.instance.skin);
                Assets.instance.addDigitRegions(Assets.instance.skin);
            }
        }
    }

    @Override
    public void resize(int w, int h) {
        // Passing true centres the camera on the world, so the whole stretched world stays in view
        // after a resize.
        getViewport().update(w, h, true);
        onResize(w, h);
    }

    public void onResize(int width, int height) {}

    public void addToStage(Actor actor) {
        addActor(actor);
    }

    public void addViewer(Actor viewer) {
        addActor(viewer);
    }

    public Camera getScene() {
        return getCamera();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        onShow();
        onAfterShow();
    }

    public abstract void buildUi();

    @Override
    public void render(float delta) {
        if (this.backgroundColor != null)
            Gdx.gl.glClearColor(this.backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
        else
            Gdx.gl.glClearColor(.5f, .5f, .5f, 1f);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (dirty) drawBackground();
        update(delta);
        postUpdate(delta);

        // The stage acts after update and postUpdate, so changes made in those hooks appear in
        // this frame's draw.
        super.act(delta);
        super.draw();

        renderOverlay(delta);
    }

    protected void renderOverlay(float delta) {}

    @Override
    public void resume() {
        onResume();
    }

    public void onResume() {}

    public void onActivate() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {
        super.dispose();
        // The shape renderer is not owned by the stage, so it is freed here after the stage.
        shapeRenderer.dispose();
    }

    @Override
    public void pause() {}

    public void update(float delta) {}

    public void postUpdate(float delta) {}

    protected void onAfterShow() {}

    protected void onShow() {}
}
