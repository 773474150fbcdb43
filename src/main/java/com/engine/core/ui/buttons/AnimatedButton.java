/*
 * A scene2d Button that, while its public animating flag is set, scales itself toward a press or
 * release scale as it is drawn. draw calls animate before rendering; animate switches transform on
 * around the button's center and queues a 0.1 second scale action, and on release it also queues
 * switching transform off.
 */
package com.engine.core.ui.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AnimatedButton extends Button {

    private float pressScaleX = 1f, pressScaleY = 1f;
    private float releaseScaleX = 1f, releaseScaleY = 1f;
    public boolean animating = false;
    public String styleName = "default";

    public AnimatedButton(Skin skin, String styleName) {
        super(skin, styleName);
        this.styleName = styleName;
    }

    /**
     * Nothing records the last state here, so with animating set each draw call queues one new 0.1
     * second scale action, whether the button is pressed or not.
     */
    public void animate() {
        if (isPressed()) {
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);
            addAction(Actions.scaleTo(pressScaleX, pressScaleY, 0.1f));
        } else {
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);
            addAction(Actions.sequence(
                    Actions.scaleTo(releaseScaleX, releaseScaleY, 0.1f),
                    Actions.run(new Runnable() {
                        public void run() {
                            // Scale only shows while transform is on, so it is switched off only
                            // after the release scale has run.
                            setTransform(false);
                        }
                    })));
        }

    }

    /**
     * Looks the ButtonStyle up by name in the given skin and records that name, so styleName
     * follows the last style applied, both here and in the constructor.
     */
    public void changeStyle(Skin skin, String styleName) {
        super.setStyle(skin.get(styleName, ButtonStyle.class));
        this.styleName = styleName;
    }

    public void draw(Batch batch, float parentAlpha) {
        if (animating) {
            animate();
        }
        super.draw(batch, parentAlpha);
    }

}
