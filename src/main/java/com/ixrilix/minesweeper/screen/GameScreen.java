package com.ixrilix.minesweeper.screen;

import app.game.ui.ScreenMetrics;
import c.a.b.p.g.f;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.x0.d;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.system.InputSystem;
import com.ixrilix.minesweeper.board.Board;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.screens.BoardView;
import com.ixrilix.minesweeper.state.GameState;

public class GameScreen implements f, Disposable {
    private Board board;
    private BoardView game;
    private GameState state;

    private OrthographicCamera camera;
    private d viewport;
    private float worldHeight;

    public GameScreen(BoardView game) {
        this.game = game;
        this.camera = new OrthographicCamera();
        this.viewport = new com.badlogic.gdx.utils.x0.a_2(GameConfig.defaultWidth, GameConfig.defaultHeight, this.camera);
    }

    private void fitToActor(c.a.b.w.a.b_2 actor) {
        // Must run first: the width read on the next line comes from the board view through
        // GameConfig.
        syncFromGame();

        // Example: defaultWidth 10 and aspectRatio 1.5 give worldHeight 15.
        worldHeight = (GameConfig.defaultWidth * ScreenMetrics.aspectRatio);

        resetCamera();

        viewport.n(GameConfig.defaultWidth, worldHeight);
        viewport.b(true);

        if (actor != null) {
            centerOn(actor);
        }
    }

    private void newGame() {
        // fitToActor copies the view's size into GameConfig before generate and Board.indexOf read
        // it.
        fitToActor(game);
        board.generate(GameConfig.defaultWidth, GameConfig.defaultHeight);

        // A new array each time, but it holds the board's own Cell2 objects.
        state.cells = board.getCells();
        state.finished = false;

        c.a.b.p.g.b_2.i().f(22);
    }

    private void resetCamera() {
        camera.m = 1.0f;
        camera.d.b();
        camera.e.b();
        camera.g_2.b();
    }

    private void restartBoard() {
        board.restoreStates();

        state.cells = board.getCells();
        state.finished = true;
        GameConfig.gameOver = false;

        c.a.b.p.g.b_2.i().f(14);
    }

    private void syncFromGame() {
        GameConfig.defaultWidth = game.boardWidth;
        GameConfig.defaultHeight = game.boardHeight;
    }

    private void centerOn(c.a.b.w.a.b_2 actor) {
        // move the camera onto the actor and zoom so the actor fills the screen width
        Vector3 actorPosition = new Vector3();
        Vector2 v = new Vector2();


        actor.localToStageCoordinates(v);

        actorPosition.l(
                v.x,
                ScreenMetrics.screenHeight - v.y,
                0);


        camera.b(actorPosition);
        // Example: screenWidth 720 and an actor 360 wide give camera.m 2.
        camera.m = (ScreenMetrics.screenWidth / actor.getWidth());
        // Example: camera.m 2 and worldHeight 15 give (2 - 1) * 15 / 2 = 7.5.
        float zoomRatio = (camera.m - 1.0f) * (worldHeight) / 2.0f;
        viewport.b(true);
        camera.a.n(0.0f, camera.m * actorPosition.y - zoomRatio, 0.0f);
        camera.d();
    }

    private void endGame() {
        GameConfig.firstClick = true;
        state.cells = null;
    }

    private void loadCells(Cell2[] cells) {
        // The board is created here on the first load, so dispose and the message handler need
        // loadState to have run.
        if (board == null) {
            board = new Board();
        }

        // Null cells mean no board in progress, so a fresh one is generated; otherwise the saved
        // cells are reused as they are.
        if (cells != null) {
            fitToActor(game);
            board.setCells(cells);
            c.a.b.p.g.b_2.i().f(22);
        } else {
            newGame();
        }
    }

    public void loadState(GameState data) {
        this.state = data;
        loadCells(data.cells);
    }

    public void resize(int width, int height) {
        viewport.p(width, height);
    }

    public void dispose() {
        board.dispose();
    }

    @Override
    public boolean l(final c.a.b.p.g.d msg) {


        switch (msg.c) {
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
                    int idx = (int) msg.f;
                    board.reveal(idx);
                    // Clearing state.cells here means the next loadState generates a new board
                    // instead of restoring this one.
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

        return false;
    }

    public OrthographicCamera getCamera() {
        return this.camera;
    }

    public d getViewport() {
        return this.viewport;
    }
}
