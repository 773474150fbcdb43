package com.ixrilix.minesweeper.component;

import app.game.ui.Assets;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.utils.d0;

public class SpriteComponent  implements c.a.a.a.a_2, d0.a_2 {
    public i sprite;
    public i shadow;
    public int layer;

    public SpriteComponent() {
        sprite = new i();
        shadow = new i(Assets.instance.pendingRegions.b(-2));
        sprite.G(1f, 1f);
        shadow.G(1f,1f);

        // Runs reset so a new component starts out like a recycled one.
        reset();
    }

    @Override
    public void reset() {

        layer = 0;
        shadow.m(Assets.instance.pendingRegions.b(-2));
    }
}
