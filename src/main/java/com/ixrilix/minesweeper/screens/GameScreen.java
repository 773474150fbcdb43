/*
 * Wraps a GameController in a scene2d Actor so the board draws inside the stage. init hands the
 * controller this actor, the stage batch and the GameState, then sizes it to the window. Each draw
 * renders the controller and then restores the stage camera's projection, and clear disposes the
 * controller.
 */
package com.ixrilix.minesweeper.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixrilix.minesweeper.GameController;
import com.ixrilix.minesweeper.state.GameState;

public class GameScreen extends Actor {
    public int columns = 0;
    public int rows = 0;
    public float scale = 0;

    private GameController controller = new GameController();

    public void init(GameState state) {
        // getStage() is null until the actor has been added to a stage, so init must be called
        // after that; the cast also requires the stage's batch to be a SpriteBatch.
        controller.setup(this, (SpriteBatch) getStage().getBatch(), state);
        controller.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void resize(int width, int height) {
        controller.resize(width, height);
    }

    @Override
    public void clear() {
        super.clear();
        controller.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        controller.render();

        // Whatever projection the batch holds after render, later actors on this stage draw with
        // the stage camera again.
        batch.setProjectionMatrix(getStage().getCamera().combined);
    }
}
