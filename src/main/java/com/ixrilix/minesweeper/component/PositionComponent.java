package com.ixrilix.minesweeper.component;

import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.d0;

public class PositionComponent implements c.a.a.a.a_2, d0.a_2 {
    public m position;
    public float rotation;
    public m size;
    public float spawnY;

    public PositionComponent() {
        position = new m();
        rotation = 0.0f;
        size = new m(1,1);
    }

    @Override
    public void reset() {
        position.f(0, 0);
        rotation = 0.0f;
        size.f(1,1);
    }
}
