/*
 * Holds the board cell an entity draws; reset() drops the reference so a pooled component keeps no
 * cell.
 */
package com.ixrilix.minesweeper.component;

import com.badlogic.gdx.utils.Pool;
import com.ixrilix.minesweeper.board.Cell2;

public class CellComponent implements com.badlogic.ashley.core.Component, Pool.Poolable {
    public Cell2 cell;

    @Override
    public void reset() {
        cell = null;
    }
}
