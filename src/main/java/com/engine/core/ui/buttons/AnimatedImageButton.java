/*
 * An ImageButton whose image fills its bounds and which, while animating is set and it is not
 * disabled, scales toward a press scale when pressed and back to a release scale when let go. draw
 * calls animate each frame; animate compares isPressed with the private pressed flag, so each
 * press and each release queues its 0.1 second scale action once.
 */
package com.engine.core.ui.buttons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;

public class AnimatedImageButton extends ImageButton {

    private float pressScaleX = 1f, pressScaleY = 1f;
    private float releaseScaleX = 1f, releaseScaleY = 1f;
    public boolean animating = false;
    /**
     * Last press state animate acted on; it turns each change of isPressed into a single action.
     */
    private boolean pressed = false;
    public String styleName = "default";

    public AnimatedImageButton(Skin skin, String styleName) {
        super(skin, styleName);
        // Scaling.fill stretches the image to cover the button's area.
        this.getImage().setScaling(Scaling.fill);
        this.styleName = styleName;
    }

    public void animate() {
        if (isPressed()) {
            setTransform(true);
            setOrigin(getWidth() / 2, getHeight() / 2);

            if (!pressed) {
                pressed = true;
                addAction(Actions.scaleTo(pressScaleX, pressScaleY, 0.1f));
            }

        } else if (!isPressed() && pressed) {

            pressed = false;
            setOrigin(getWidth() / 2, getHeight() / 2);
            addAction(Actions.sequence(
                    Actions.scaleTo(releaseScaleX, releaseScaleY, 0.1f),
                    Actions.run(new Runnable() {
                        public void run() {
                            setTransform(false);
                        }
                    })));
        }

    }

    public void changeStyle(Skin skin, String styleName) {
        super.setStyle(skin.get(styleName, ImageButtonStyle.class));
        this.styleName = styleName;
    }

    public void draw(Batch batch, float parentAlpha) {
        // Disabled buttons skip animate, so they keep whatever scale they had when disabled.
        if (animating && !isDisabled()) {
            animate();
        }
        super.draw(batch, parentAlpha);
    }

}
