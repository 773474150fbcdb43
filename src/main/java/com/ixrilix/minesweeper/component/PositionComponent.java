/*
 * Holds an entity's place, rotation and scale on the board, and reset() returns them to the
 * constructor's values so a pooled component starts clean.
 */
package com.ixrilix.minesweeper.component;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class PositionComponent implements com.badlogic.ashley.core.Component, Pool.Poolable {
    public Vector2 position;
    public float rotation;
    public Vector2 size;
    /**
     * The entity builder copies the starting y here; nothing in reset() clears it.
     */
    public float spawnY;

    public PositionComponent() {
        position = new Vector2();
        rotation = 0.0f;
        size = new Vector2(1,1);
    }

    @Override
    public void reset() {
        position.set(0, 0);
        rotation = 0.0f;
        size.set(1,1);
    }
}
