package com.ixrilix.minesweeper.screens;

import c.a.b.g;
import c.a.b.w.a.b_2;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.j;
import com.ixrilix.minesweeper.GameController;
import com.ixrilix.minesweeper.state.GameState;

public class GameScreen extends b_2 {
    public int difficulty = 0;
    public int elapsed = 0;
    public float scale = 0;

    private GameController controller = new GameController();

    public void init(GameState state) {
        // Setup comes before resize so the controller already holds this screen and the state when
        // it is first sized.
        controller.setup(this, (j) getStage().f0(), state);
        controller.resize(g.b.a(), g.b.b());
    }

    @Override
    public void clear() {
        super.clear();
        // The parent clears first, then the controller is disposed.
        controller.dispose();
    }

    @Override
    public void draw(a_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The controller renders after super.draw, so its output comes after the actors.
        controller.render();

        batch.O(getStage().g0().f);
    }
}
