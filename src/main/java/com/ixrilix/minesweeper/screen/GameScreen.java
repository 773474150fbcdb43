/*
 * Runs one minesweeper board for a screen: it sizes an orthographic camera and viewport to the
 * board and reacts to game messages. loadState must come first, since it creates the Board and
 * either reloads saved cells or starts a new game. Reveal messages update the board and copy its
 * cells into the shared GameState, which holds null once a game ends. The GameConfig flags
 * gameOver and firstClick gate further reveals.
 */
package com.ixrilix.minesweeper.screen;

import app.game.ui.ScreenMetrics;
import com.badlogic.gdx.ai.msg.Telegraph;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.system.InputSystem;
import com.ixrilix.minesweeper.board.Board;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.state.GameState;

public class GameScreen implements Telegraph, Disposable {
    private Board board;
    private com.ixrilix.minesweeper.screens.GameScreen game;
    private GameState state;

    private OrthographicCamera camera;
    private Viewport viewport;
    private float worldHeight;

    public GameScreen(com.ixrilix.minesweeper.screens.GameScreen game) {
        this.game = game;
        this.camera = new OrthographicCamera();
        this.viewport = new com.badlogic.gdx.utils.viewport.FitViewport(GameConfig.defaultWidth, GameConfig.defaultHeight, this.camera);
    }

    private void fitToActor(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        syncFromGame();

        // Height follows the screen shape, e.g. 10 columns at aspect ratio 1.5 give a world 15
        // high.
        worldHeight = (GameConfig.defaultWidth * ScreenMetrics.aspectRatio);

        resetCamera();

        viewport.setWorldSize(GameConfig.defaultWidth, worldHeight);
        // apply(true) recenters the camera on the new world before centerOn shifts it.
        viewport.apply(true);

        if (actor != null) {
            centerOn(actor);
        }
    }

    private void newGame() {
        fitToActor(game);
        board.generate(GameConfig.defaultWidth, GameConfig.defaultHeight);

        // The state keeps an array of the live cells so a later loadState can restore this board.
        state.cells = board.getCells();
        state.finished = false;

        com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(22);
    }

    private void resetCamera() {
        camera.zoom = 1.0f;
        camera.projection.idt();
        camera.view.idt();
        camera.invProjectionView.idt();
    }

    private void restartBoard() {
        board.restoreStates();

        state.cells = board.getCells();
        // After the undo the state is flagged finished while gameOver is cleared, so reveal
        // messages are handled again.
        state.finished = true;
        GameConfig.gameOver = false;

        com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(14);
    }

    private void syncFromGame() {
        GameConfig.defaultWidth = game.columns;
        GameConfig.defaultHeight = game.rows;
    }

    private void centerOn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // move the camera onto the actor and zoom so the actor fills the screen width
        Vector3 actorPosition = new Vector3();
        Vector2 v = new Vector2();


        actor.localToStageCoordinates(v);

        // Flips y because unproject expects screen coordinates with the origin at the top.
        actorPosition.set(
                v.x,
                ScreenMetrics.screenHeight - v.y,
                0);


        camera.unproject(actorPosition);
        // Example: screenWidth 720 and an actor 360 wide give camera.zoom 2.
        camera.zoom = (ScreenMetrics.screenWidth / actor.getWidth());
        // Example: camera.zoom 2 and worldHeight 15 give (2 - 1) * 15 / 2 = 7.5.
        float zoomRatio = (camera.zoom - 1.0f) * (worldHeight) / 2.0f;
        viewport.apply(true);
        // Moves the recentred camera down by the zoomed actor y minus the zoom offset computed
        // above.
        camera.position.sub(0.0f, camera.zoom * actorPosition.y - zoomRatio, 0.0f);
        camera.update();
    }

    private void endGame() {
        GameConfig.firstClick = true;
        // Clearing cells means a later loadState starts a new board instead of the lost one.
        state.cells = null;
    }

    private void loadCells(Cell2[] cells) {
        if (board == null) {
            board = new Board();
        }

        // Null cells mean no game was in progress, so a fresh board is generated.
        if (cells != null) {
            fitToActor(game);
            board.setCells(cells);
            com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(22);
        } else {
            newGame();
        }
    }

    public void loadState(GameState data) {
        this.state = data;
        loadCells(data.cells);
    }

    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    public void dispose() {
        board.dispose();
    }

    @Override
    public boolean handleMessage(final com.badlogic.gdx.ai.msg.Telegram msg) {


        switch (msg.message) {
            case 0: // new game
                GameConfig.gameOver = false;
                state.cells = null;
                newGame();
                break;
            case 16: // restore the board after a lost game
                restartBoard();
                break;
            case 10: // a tile was revealed, its index is the extra info
                if (!GameConfig.gameOver) {
                    int idx = (int) msg.extraInfo;
                    board.reveal(idx);
                    // If this screen receives message 1 during reveal, endGame has already set
                    // firstClick and cleared state.cells, so a mine hit ends the game here;
                    // isSolved, which reveals the board and sends 26 on a win, runs only when
                    // firstClick is false.
                    if (GameConfig.firstClick || board.isSolved() || state.cells == null) {
                        state.cells = null;
                        GameConfig.gameOver = true;
                    } else {
                        state.cells = board.getCells();
                    }
                }
                break;
            case 1: // a mine was hit
                endGame();
                GameConfig.gameOver = true;
                break;
            case 27:
                InputSystem.highlightAll = true;
                break;
        }

        // Always returns false, so no message is reported as handled.
        return false;
    }

    public OrthographicCamera getCamera() {
        return this.camera;
    }

    public Viewport getViewport() {
        return this.viewport;
    }
}
