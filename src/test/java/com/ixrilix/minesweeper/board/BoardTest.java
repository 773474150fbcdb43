/*
 * Unit tests of Board generation, flood reveal, mine hits and restoring after a hit. Each generate
 * call sets GameConfig's default size, subscribes a recorder to messages 1, 4 and 26, and lays out
 * a new board on the same Board object. The @After hook clears MessageManager so recorders don't
 * reach later tests. Cell state 0 is a mine, -1 an empty cell, and a positive value the count of
 * mines around it.
 */
package com.ixrilix.minesweeper.board;

import static org.junit.Assert.*;

import com.badlogic.gdx.ai.msg.MessageManager;
import com.ixrilix.minesweeper.config.GameConfig;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BoardTest {
    private final List<Integer> messages = new ArrayList<>();
    private final Board board = new Board();

    private Board generate(int cols, int rows) {
        GameConfig.defaultWidth = cols;
        GameConfig.defaultHeight = rows;
        // A new recorder is added on every call, so a test that generates five times hears each
        // message up to five times. The checks only look for presence.
        MessageManager.getInstance().addListeners(msg -> messages.add(msg.message), 1, 4, 26);
        board.generate(cols, rows);
        return board;
    }

    @After
    public void clear() {
        MessageManager.getInstance().clear();
    }

    private static int count(Cell2[] cells, int state) {
        int n = 0;
        for (Cell2 c : cells) if (c.state == state) n++;
        return n;
    }

    @Test
    public void mineCountFollowsBoardWidth() {
        // Rows stay at 17. Widths 9, 10 and 12 give twice the width in mines, 14 gives 35 and 16
        // gives 48.
        int[][] widthsAndMines = {{10, 20}, {12, 24}, {14, 35}, {16, 48}, {9, 18}};
        for (int[] w : widthsAndMines) {
            Cell2[] cells = generate(w[0], 17).getCells();
            assertEquals(w[0] * 17, cells.length);
            assertEquals(w[1], count(cells, 0));
        }
        assertTrue(messages.contains(4));
    }

    @Test
    public void numbersCountTheMinesAround() {
        Cell2[] cells = generate(10, 16).getCells();
        for (Cell2 c : cells) {
            if (c.state == 0) continue;
            int mines = 0;
            for (Cell2 n : c.neighbors) if (n.state == 0) mines++;
            // A non-mine cell with no mine around holds -1 rather than 0, since 0 means a mine.
            assertEquals(mines == 0 ? -1 : mines, c.state);
        }
    }

    /** Lays out a 4x4 board with one mine in the corner (3,3), as a saved game would. */
    private Board cornerMineBoard() {
        generate(4, 4);
        for (Cell2 c : board.getCells()) {
            // Only (2,2), (2,3) and (3,2) touch the mine, so they hold 1. The mine holds 0 and the
            // other twelve cells are empty.
            boolean nearMine = c.column >= 2 && c.row >= 2;
            c.state = (c.column == 3 && c.row == 3) ? 0 : nearMine ? 1 : -1;
            // Every cell starts hidden, whatever generate left behind.
            c.visited = false;
        }
        return board;
    }

    @Test
    public void revealOpensTheWholeEmptyRegion() {
        // (0,0) is empty, so the fill starts there and spreads.
        cornerMineBoard().reveal(Board.indexOf(0, 0));
        for (Cell2 c : board.getCells()) {
            // every cell but the mine is reached: empty ones flood on, numbered ones stop the fill
            assertEquals(c.state != 0, c.visited);
        }
        assertTrue(board.isSolved());
        // Opening the last non-mine cell must send message 26.
        assertTrue(messages.contains(26));
    }

    @Test
    public void revealingANumberOpensOnlyThatCell() {
        // (2,2) holds 1, so no fill starts and exactly one opened cell holds a 1. The hidden empty
        // cells keep the board unsolved.
        cornerMineBoard().reveal(Board.indexOf(2, 2));
        assertEquals(1, count(visited(), 1));
        assertFalse(board.isSolved());
    }

    private Cell2[] visited() {
        List<Cell2> v = new ArrayList<>();
        for (Cell2 c : board.getCells()) if (c.visited) v.add(c);
        return v.toArray(new Cell2[0]);
    }

    @Test
    public void mineHitRevealsBoardAndMarksWrongFlagsThenRestoreBringsItBack() {
        cornerMineBoard();
        Cell2 wrongFlag = board.getCells()[Board.indexOf(0, 1)];
        Cell2 rightFlag = board.getCells()[Board.indexOf(3, 3)];
        wrongFlag.marked = true;
        rightFlag.marked = true;
        board.reveal(Board.indexOf(0, 0));
        Cell2 opened = board.getCells()[Board.indexOf(1, 0)];
        assertTrue(opened.visited);
        // the fill opened the flagged cell (0,1) too: hide it and a cell next to it again, make that cell a mine and hit it
        Cell2 mine = board.getCells()[Board.indexOf(2, 0)];
        mine.state = 0;
        mine.visited = false;
        wrongFlag.visited = false;
        board.reveal(Board.indexOf(2, 0));

        assertTrue(messages.contains(1));
        // After the hit, the struck mine reads 11 and the flag on a non-mine reads 10. The flag on
        // the real mine stays 0, every cell is shown, and message 1 was sent.
        assertEquals(11, mine.state);
        assertEquals(10, wrongFlag.state);
        assertEquals(0, rightFlag.state);
        for (Cell2 c : board.getCells()) assertTrue(c.visited);

        // restoreStates brings back the board as it was before the hit. States are back to their
        // old values, the struck mine and the re-hidden flagged cell are hidden again, and cells
        // opened earlier stay open.
        board.restoreStates();
        assertEquals(0, mine.state);
        assertEquals(-1, wrongFlag.state);
        assertFalse(mine.visited);
        assertFalse(wrongFlag.visited);
        assertTrue(opened.visited);
    }
}
