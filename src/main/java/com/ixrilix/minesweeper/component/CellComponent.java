package com.ixrilix.minesweeper.component;

import com.badlogic.gdx.utils.d0;
import com.ixrilix.minesweeper.board.Cell2;

public class CellComponent implements c.a.a.a.a_2, d0.a_2 {
    public Cell2 cell;

    /**
     * Drops the cell reference so a reused component holds no earlier cell.
     */
    @Override
    public void reset() {
        cell = null;
    }
}
