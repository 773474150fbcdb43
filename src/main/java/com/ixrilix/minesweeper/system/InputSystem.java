package com.ixrilix.minesweeper.system;

import app.game.ui.Assets;
import app.game.ui.LabelPlacement;
import c.a.a.a.e;
import c.a.a.a.h;
import c.a.b.g;
import c.a.b.j;
import c.a.b.k;

import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.x0.d;
import com.ixrilix.minesweeper.board.Board;
import com.ixrilix.minesweeper.component.CellComponent;
import com.ixrilix.minesweeper.component.PositionComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;
import com.ixrilix.minesweeper.config.GameConfig;

public class InputSystem extends c.a.a.c.a_2 {
    /**
     * Set from outside and cleared in f after one pass, so it repaints every shadow for a single
     * frame.
     */
    public static boolean highlightAll;
    private final c.a.a.a.b_2<PositionComponent> positionMapper;
    private final c.a.a.a.b_2<CellComponent> cellMapper;
    private final c.a.a.a.b_2<SpriteComponent> spriteMapper;

    private int touchX;
    private int touchY;
    private n touchPoint;
    private boolean touching;
    private boolean marked;
    private e selected;
    private float holdDelay;
    private float holdTime;

    private int cellX;
    private int cellY;

    private boolean soundPending;
    private boolean soundPlayed;

    private d camera;

    private final j inputHandler = new j() {
        @Override
        public boolean E(int pKeycode) {
            // Before the first click every key passes straight through, and key codes not listed
            // also fall through unchanged.
            if(GameConfig.firstClick) {
                return super.E(pKeycode);
            } else if(pKeycode == 42) {
                c.a.b.p.g.b_2.i().f(0);
            } else if(pKeycode == 35) {
                c.a.b.p.g.b_2.i().f(1);
            } else if(pKeycode == 47) {
                c.a.b.p.g.b_2.i().g(18, "data.svg");
            } else if(pKeycode == 40) {
                c.a.b.p.g.b_2.i().g(19, "data.svg");
            } else if(pKeycode == 49) {
                c.a.b.p.g.b_2.i().f(21);
            }

            return super.E(pKeycode);
        }

        @Override
        public boolean K(int pScreenX, int pScreenY, int pPointer) {
            if(!GameConfig.gameOver && !GameConfig.firstClick) {
                touchX = pScreenX;
                touchY = pScreenY;
            }
            return super.K(pScreenX, pScreenY, pPointer);
        }

        @Override
        public boolean l(int pScreenX, int pScreenY, int pPointer, int pButton) {
            if(!GameConfig.gameOver && !GameConfig.firstClick) {
                touching = true;
                touchX = pScreenX;
                touchY = pScreenY;
            }

            return super.l(pScreenX, pScreenY, pPointer, pButton);
        }

        @Override
        public boolean v(int pScreenX, int pScreenY, int pPointer, int pButton) {
            // On release, an unmarked cell loses its highlight and passes its board index on,
            // unless this press just marked it. A short press on a marked cell unmarks it, while a
            // press that just marked it leaves it marked.
            if(!GameConfig.gameOver && !GameConfig.firstClick) {
                touching = false;

                if (selected != null) {
                    CellComponent cell = cellMapper.a(selected);

                    if (!cell.cell.marked) {
                        hideCell(selected);

                        if (!marked) {
                            c.a.b.p.g.b_2.i().g(10, Board.indexOf(cellX, cellY));
                        }
                    } else if (!marked) {
                        hideCell(selected);
                        cell.cell.marked = false;
                    }
                    selected = null;
                }
                c.a.b.p.g.b_2.i().f(14);
                holdTime = 0;
                marked = false;
            }

            // Cleared even while input is ignored, so the next press can place the label again.
            soundPlayed = false;

            return super.v(pScreenX, pScreenY, pPointer, pButton);
        }
    };

    public InputSystem(d pCamera) {
        super(h.d(PositionComponent.class, SpriteComponent.class).b());
        positionMapper = c.a.a.a.b_2.b(PositionComponent.class);
        cellMapper = c.a.a.a.b_2.b(CellComponent.class);
        spriteMapper = c.a.a.a.b_2.b(SpriteComponent.class);
        camera = pCamera;

        touchPoint = new n();
        // Holding a cell for more than half a second marks it.
        holdDelay = (float) 0.5;
        marked = false;

        ((k) g.d.h()).a(inputHandler);
    }

    @Override
    public void f(float pDeltaTime) {
        super.f(pDeltaTime);
        // Cleared after super.f, so a highlightAll request affects exactly one pass over the
        // entities.
        highlightAll = false;

        // Holding a cell long enough marks it
        if (touching && !marked) {
            holdTime += pDeltaTime;
            if (selected != null && holdTime > holdDelay) {
                CellComponent cell = cellMapper.a(selected);
                SpriteComponent sprite = spriteMapper.a(selected);

                // Once a mark is set, marked stops both the timer and selection changes until
                // release. On a cell that is already marked, only the timer restarts, and the
                // release then unmarks it.
                if (!cell.cell.marked) {
                    sprite.shadow.m(Assets.instance.pendingRegions.b(9));
                    cell.cell.marked = true;
                    marked = true;
                    c.a.b.p.g.b_2.i().f(14);
                }

                holdTime = 0;
            }
        }

        // soundPending is set on every frame a cell is under the finger. soundPlayed limits
        // placeThirdLabel to once per press.
        if(soundPending && !soundPlayed) {
            LabelPlacement.placeThirdLabel();
            soundPending = false;
            soundPlayed = true;
        }
    }

    private void hideCell(e pEntity) {
        SpriteComponent sprite = spriteMapper.a(pEntity);

        sprite.shadow.m(Assets.instance.pendingRegions.b(-2));
    }

    @Override
    protected void g(c.a.a.a.e pEntity, float pDeltaTime) {
        // Sets every shadow back to plain or marked, wiping any selection highlight.
        if(highlightAll) {
            CellComponent cell = cellMapper.a(pEntity);
            SpriteComponent sprite = spriteMapper.a(pEntity);

            if(!cell.cell.marked) {
                sprite.shadow.m(Assets.instance.pendingRegions.b(-2));
            } else {
                sprite.shadow.m(Assets.instance.pendingRegions.b(9));
            }
        }

        if (touching && !marked) {
            // Convert the screen touch into board cell coordinates
            com.badlogic.gdx.graphics.a_2 touchViewport = camera.d();
            touchPoint.l(touchX, touchY, 0);
            touchViewport.c(touchPoint, camera.g(), camera.h(), camera.f(), camera.e());
            cellX = com.badlogic.gdx.math.g.d(touchPoint.a);
            // Subtracts the same offset that SpritePositionSystem adds, so the touch lands on the
            // cell as drawn.
            cellY = com.badlogic.gdx.math.g.d(touchPoint.b - GameConfig.timer);

            // Every entity repeats this conversion, and only the one whose position equals the
            // cell gets selected. Positions are whole numbers taken from column and row, so the
            // float comparison is exact.
            if (cellX >= 0 && cellX < GameConfig.defaultWidth && cellY >= 0 && cellY < GameConfig.defaultHeight) {
                m position = positionMapper.a(pEntity).position;
                if (position.a == cellX && position.b == cellY) {
                    // Moving to another cell drops the old highlight, keeps any mark, and restarts
                    // the hold timer.
                    if (selected != null && !selected.equals(pEntity)) {
                        CellComponent cell = cellMapper.a(selected);

                        if (!cell.cell.marked) {
                            hideCell(selected);
                        }
                        holdTime = 0;
                    }

                    CellComponent cell = cellMapper.a(pEntity);

                    if (!cell.cell.marked)
                        spriteMapper.a(pEntity).shadow.m(Assets.instance.pendingRegions.b(-1));

                    selected = pEntity;
                    c.a.b.p.g.b_2.i().f(3);
                    soundPending = true;
                }
            } else {
                // Touching outside the board drops the selection.
                if (selected != null) {
                    hideCell(selected);
                    selected = null;
                    holdTime = 0;
                    c.a.b.p.g.b_2.i().f(14);

                }
            }
        }
    }
}
