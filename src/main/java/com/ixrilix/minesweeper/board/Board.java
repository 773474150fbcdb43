/*
 * Builds and plays a minesweeper grid kept as a flat row-major list of Cell2 objects, each linked
 * to its neighbors. generate builds the grid, spreads mines, writes adjacency counts and announces
 * the cells with message 4. reveal flood-fills empty areas. On a mine it records the hit mine and
 * every hidden cell in frontier, which restoreStates later uses to undo the loss display.
 */
package com.ixrilix.minesweeper.board;

import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ixrilix.minesweeper.config.GameConfig;
import com.ixrilix.minesweeper.config.RandomUtil;

public class Board implements Disposable {
    private Array<Cell2> cells;
    /**
     * Filled only by reveal on a mine hit: the hit mine first, then each cell that was still
     * hidden at that moment.
     */
    private Array<Cell2> frontier;

    public Board() {
        cells = new Array<Cell2>();
        frontier = new Array<Cell2>();
    }

    private void placeMines(int cols, int rows) {
        int num = 0;
        // E.g. 14 columns give (int) 35.0 = 35 mines; the count is stored globally for the spread
        // below.
        if (cols == 10) num = 10 * 2;
        else if (cols == 12) num = 12 * 2;
        else if (cols == 14) num = (int) (14 * 2.5);
        else if (cols == 16) num = 16 * 3;
        else num = cols * 2;


        GameConfig.defaultMines = num;

        // One block of cells per mine: a 10x10 board with 20 mines gives blocks of 100 / 20 = 5,
        // so mine i lands at 5 * i plus an offset.
        int spaces = ((cols * rows) / GameConfig.defaultMines);


        for (int i = 0; i < GameConfig.defaultMines; ++i) {
            // assign a mine somewhere within this range
            int min = i * spaces;
            int r = min + RandomUtil.randomInt(spaces);

            cells.get(r).state = 0; // mine
        }
    }

    public static int indexOf(int col, int row) {
        // Row stride is GameConfig.defaultWidth, so this matches the grid's order only while it
        // equals the column count, as GameScreen ensures by passing it to generate.
        return (GameConfig.defaultWidth * row) + col;
    }

    private void buildGrid(int cols, int rows) {
        dispose();

        for (int r = 0; r < rows; ++r) {
            for (int c = 0; c < cols; ++c) {
                Cell2 cell = new Cell2();
                cell.column = c;
                cell.row = r;
                cells.add(cell);
            }
        }
        for (int i = 0; i < cells.size; ++i) {
            Cell2 cell = cells.get(i);

            // Here r walks columns and c walks rows around the cell; the bounds checks give a
            // corner cell 3 neighbors and an interior cell 8.
            for (int r = cell.column - 1; r <= cell.column + 1; ++r) {
                for (int c = cell.row - 1; c <= (cell.row + 1); ++c) {
                    if (r >= 0 && r < cols && c >= 0 && c < rows) {
                        if (r != cell.column || c != cell.row) {
                            cell.neighbors.add(cells.get(indexOf(r, c)));
                        }
                    }
                }
            }
        }
    }

    public void restoreStates() {
        // Needs a mine hit since the last rebuild, because index 0 must be the hit mine that
        // reveal set to 11.
        Cell2 startCell = frontier.get(0);
        startCell.state = 0; // the mine that was hit becomes a plain mine again

        for (Cell2 c : frontier) {
            if (c.state == 10) {
                c.state = c.savedState;
            }

            c.visited = false;
        }
    }

    public void reveal(int index) {
        Cell2 c = cells.get(index);

        // Marking visited before recursing keeps the flood fill from entering the same cell twice.
        c.visited = true;
        if (c.state == 0) {
            // a mine was hit: reveal the rest of the board
            frontier.clear();
            frontier.add(c); // the mine that was hit comes first

            c.state = 11;

            for (Cell2 cell : cells) {
                if (!cell.visited) {
                    // A marked non-mine is shown as wrongly marked (10), with its real state kept
                    // in savedState.
                    if (cell.state != 0 && cell.marked) {
                        cell.savedState = cell.state; // save this state so it can be restored later
                        cell.state = 10;
                    }

                    cell.visited = true;
                    frontier.add(cell);
                }
            }

            MessageManager.getInstance().dispatchMessage(1);
        } else if (c.state == -1) {
            // no adjacent mines: reveal the neighbors too
            for (int n = 0; n < c.neighbors.size(); ++n) {
                Cell2 neighbor = c.neighbors.get(n);
                if (!neighbor.visited) {
                    reveal(indexOf(neighbor.column, neighbor.row));
                }
            }
        }
    }

    public Cell2[] getCells() {
        Cell2[] ret = new Cell2[cells.size];

        for (int i = 0; i < cells.size; ++i) {
            ret[i] = cells.get(i);
        }
        return ret;
    }

    @Override
    public void dispose() {
        for (Cell2 cell : cells) {
            cell.neighbors.clear();
        }

        cells.clear();
        frontier.clear();
    }

    public boolean isSolved() {
        for (Cell2 c : cells) {
            if (c.state != 0) {
                if (!c.visited) {
                    return false;
                }
            }
        }

        // After the check above only mines can still be hidden; they are marked visited so they
        // show.
        for (Cell2 c : cells) {
            if (!c.visited) {
                c.visited = true;
            }
        }

        MessageManager.getInstance().dispatchMessage(26);
        return true;
    }

    public void generate(int cols, int rows) {
        buildGrid(cols, rows);

        placeMines(cols, rows);

        // count the mines around every cell that is not a mine
        int adjacent = 0;
        for (int i = 0; i < cells.size; ++i) {
            Cell2 cell = cells.get(i);
            // E.g. two mines among the neighbors give state 2; cells with no adjacent mine keep
            // the default -1.
            if (cell.state != 0) {
                for (int c = 0; c < cell.neighbors.size(); ++c) {
                    Cell2 nearby = cell.neighbors.get(c);
                    if (nearby.state == 0) {
                        ++adjacent;
                    }
                }
                if (adjacent > 0) {
                    cell.state = adjacent;
                    adjacent = 0;
                }
            }
        }

        MessageManager.getInstance().dispatchMessage(4, cells);
    }

    public void setCells(Cell2[] c) {
        for (int i = 0; i < c.length; ++i) {
            cells.add(c[i]);
        }
        MessageManager.getInstance().dispatchMessage(4, cells);
    }
}
