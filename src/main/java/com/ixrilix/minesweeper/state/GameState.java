/*
 * Serializable holder of settings, score, per-level best times and the board cells; null cells
 * tell GameScreen to generate a new board.
 */
package com.ixrilix.minesweeper.state;

import com.ixrilix.minesweeper.board.Cell2;

import java.io.Serializable;

public class GameState implements Serializable {
    public boolean sound = true;
    public int level = 2;
    public int mode = 1;
    public int score = 0;
    public int bestTimeBeginner = 999;
    public int bestTimeIntermediate = 999;
    public int bestTimeExpert = 999;
    public int bestTimeCustom = 999;
    public boolean muted = false;
    public Cell2[] cells;
    public boolean finished = false;

    public GameState() {}
}
