/*
 * Gives an entity two sprites: one for the revealed face and a shadow drawn over unrevealed cells.
 * It also sets a layer number that fixes the draw order.
 */
package com.ixrilix.minesweeper.component;

import app.game.ui.Assets;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Pool;

public class SpriteComponent  implements com.badlogic.ashley.core.Component, Pool.Poolable {
    public Sprite sprite;
    public Sprite shadow;
    public int layer;

    public SpriteComponent() {
        sprite = new Sprite();
        shadow = new Sprite(Assets.instance.pendingRegions.get(-2));
        sprite.setSize(1f, 1f);
        shadow.setSize(1f,1f);

        // Running reset() here puts a new and a pooled component in the same state; reset()
        // touches only the layer and the shadow region, not the main sprite.
        reset();
    }

    @Override
    public void reset() {

        layer = 0;
        shadow.setRegion(Assets.instance.pendingRegions.get(-2));
    }
}
