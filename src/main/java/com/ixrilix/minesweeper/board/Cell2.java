package com.ixrilix.minesweeper.board;

import java.io.Serializable;
import java.util.ArrayList;

public class Cell2 implements Serializable {
    /**
     * -1 is kept for cells with no mine neighbor, since Board.generate only writes a count when it
     * is above zero.
     */
    public int state = -1; // -1: no adjacent mines, 0: mine, 1-8: adjacent mines, 10: wrongly marked, 11: mine that was hit
    public int column;
    public int row;
    public boolean visited = false;
    public boolean marked = false;
    public int savedState; // state kept while a marked cell is shown as wrongly marked
    /**
     * Saved together with the cell, so restored cells keep their neighbor links; Board.setCells
     * does not rebuild them.
     */
    public ArrayList<Cell2> neighbors = new ArrayList<Cell2>();

    public Cell2() {
    }

    public String toString() {
        return String.format("(%d,%d) ", column, row);
    }
}
