/*
 * Runs one board for a game session by pairing a board screen with an Ashley engine. setup must
 * run before anything else. It wraps the actor in a board, subscribes the board to messages 0, 1,
 * 10, 16 and 27, and builds the engine with its position, input and draw systems. It then
 * subscribes itself to message 4 and loads the state. Each frame, render points the shared batch
 * at the board camera and then updates the engine. dispose removes the same subscriptions and
 * empties the engine.
 */
package com.ixrilix.minesweeper;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.factory.EntityFactory;
import com.ixrilix.minesweeper.screen.GameScreen;
import com.ixrilix.minesweeper.state.GameState;
import com.ixrilix.minesweeper.system.InputSystem;
import com.ixrilix.minesweeper.system.RenderSystem;
import com.ixrilix.minesweeper.system.SpritePositionSystem;

/**
 * Joins the board to the screen: the board, its entities and the systems that move, touch and draw
 * them. Message 4 carries the board's live cell list, and each cell gets one entity.
 */
public class GameController implements Telegraph, Disposable {
    private GameScreen board;
    private PooledEngine engine;
    private EntityFactory factory;
    private SpriteBatch batch;

    public void setup(com.ixrilix.minesweeper.screens.GameScreen actor, SpriteBatch batch, GameState state) {
        this.batch = batch;
        board = new GameScreen(actor);
        // dispose removes exactly these ids, so an id added here must also be removed there.
        MessageManager.getInstance().addListeners(board, 0, 1, 10, 16, 27);

        engine = new PooledEngine();
        engine.addSystem(new SpritePositionSystem());
        engine.addSystem(new InputSystem(board.getViewport()));
        engine.addSystem(new RenderSystem(batch));
        factory = new EntityFactory(engine);
        // This subscription comes before loadState, so a message 4 sent while the state loads
        // already reaches handleMessage.
        MessageManager.getInstance().addListener(this, 4);

        board.loadState(state);
    }

    public void resize(int width, int height) {
        board.resize(width, height);
    }

    public void render() {
        // The RenderSystem draws with this same batch, so its projection must be set before the
        // engine update runs the systems.
        batch.setProjectionMatrix(board.getCamera().combined);
        engine.update(Gdx.graphics.getDeltaTime());
    }

    @Override
    public boolean handleMessage(Telegram msg) {
        // Removing every entity first keeps one entity per cell of the newest list. Returning
        // false leaves the telegram reported as not handled.
        engine.removeAllEntities();
        for (Cell2 cell : (Array<Cell2>) msg.extraInfo) {
            factory.create(cell);
        }
        return false;
    }

    @Override
    public void dispose() {
        MessageManager.getInstance().removeListener(board, 0, 1, 10, 16, 27);
        MessageManager.getInstance().removeListener(this, 4);
        board.dispose();
        // The batch was passed in from outside and is not disposed here.
        engine.removeAllEntities();
    }
}
