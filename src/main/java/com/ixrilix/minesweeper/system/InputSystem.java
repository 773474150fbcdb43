/*
 * Turns touches and key releases into cell selection, hold-to-mark and board messages. The input
 * adapter only records touch state, and it acts on a finger lift. update() and processEntity()
 * read that state each frame to find the cell under the finger, swap shadow regions and time a
 * hold. The two paths share touching, selected, marked, holdTime and cellX/cellY, so changes to
 * one must match the other. Touch handling is skipped while GameConfig.gameOver or
 * GameConfig.firstClick is set.
 */
package com.ixrilix.minesweeper.system;

import app.game.ui.Assets;
import app.game.ui.SoundPlayer;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixrilix.minesweeper.board.Board;
import com.ixrilix.minesweeper.component.CellComponent;
import com.ixrilix.minesweeper.component.PositionComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;
import com.ixrilix.minesweeper.config.GameConfig;

public class InputSystem extends com.badlogic.ashley.systems.IteratingSystem {
    /**
     * Set from outside and cleared in update after one pass, so it repaints every shadow for a single
     * frame.
     */
    public static boolean highlightAll;
    private final com.badlogic.ashley.core.ComponentMapper<PositionComponent> positionMapper;
    private final com.badlogic.ashley.core.ComponentMapper<CellComponent> cellMapper;
    private final com.badlogic.ashley.core.ComponentMapper<SpriteComponent> spriteMapper;

    /**
     * Last raw screen coordinates, kept from touchDown or touchDragged until processEntity
     * converts them.
     */
    private int touchX;
    private int touchY;
    private Vector3 touchPoint;
    private boolean touching;
    /**
     * True once the current press has placed a mark; it stops further selection and the reveal
     * message on lift, until touchUp clears it.
     */
    private boolean marked;
    private Entity selected;
    /**
     * Hold length in seconds needed to mark a cell.
     */
    private float holdDelay;
    private float holdTime;

    /**
     * Board cell last found under the finger; touchUp sends its index with message 10.
     */
    private int cellX;
    private int cellY;

    private boolean soundPending;
    private boolean soundPlayed;

    private Viewport camera;

    private final InputAdapter inputHandler = new InputAdapter() {
        // Key releases do nothing while firstClick is set; otherwise each listed key code sends
        // its own message id through the shared MessageManager.
        @Override
        public boolean keyUp(int pKeycode) {
            if(GameConfig.firstClick) {
                return super.keyUp(pKeycode);
            } else if(pKeycode == 42) {
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(0);
            } else if(pKeycode == 35) {
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(1);
            } else if(pKeycode == 47) {
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(18, "data.svg");
            } else if(pKeycode == 40) {
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(19, "data.svg");
            } else if(pKeycode == 49) {
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(21);
            }

            return super.keyUp(pKeycode);
        }

        // Only updates the stored point; the cell under it is found in processEntity.
        @Override
        public boolean touchDragged(int pScreenX, int pScreenY, int pPointer) {
            if(!GameConfig.gameOver && !GameConfig.firstClick) {
                touchX = pScreenX;
                touchY = pScreenY;
            }
            return super.touchDragged(pScreenX, pScreenY, pPointer);
        }

        // Starts a press; processEntity does the selection on the next frame, not this handler.
        @Override
        public boolean touchDown(int pScreenX, int pScreenY, int pPointer, int pButton) {
            if(!GameConfig.gameOver && !GameConfig.firstClick) {
                touching = true;
                touchX = pScreenX;
                touchY = pScreenY;
            }

            return super.touchDown(pScreenX, pScreenY, pPointer, pButton);
        }

        // A lift on a selected cell that was not marked during this press works as a tap. An
        // unmarked cell gets its plain shadow back and message 10 is sent. A marked cell has its
        // mark cleared. After a long-press mark, the cell is left as is.
        @Override
        public boolean touchUp(int pScreenX, int pScreenY, int pPointer, int pButton) {
            if(!GameConfig.gameOver && !GameConfig.firstClick) {
                touching = false;

                if (selected != null) {
                    CellComponent cell = cellMapper.get(selected);

                    if (!cell.cell.marked) {
                        hideCell(selected);

                        if (!marked) {
                            // Board.indexOf turns the last hovered cell, not the lift point, into
                            // the index sent.
                            com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(10, (Object) Board.indexOf(cellX, cellY));
                        }
                    } else if (!marked) {
                        hideCell(selected);
                        cell.cell.marked = false;
                    }
                    selected = null;
                }
                // Sent on every lift while play is active, even when no cell was selected.
                com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(14);
                holdTime = 0;
                marked = false;
            }

            // Cleared outside the game-state check, so the next press can play its select sound
            // again.
            soundPlayed = false;

            return super.touchUp(pScreenX, pScreenY, pPointer, pButton);
        }
    };

    /**
     * The engine calls this system only for entities with both a position and a sprite.
     */
    public InputSystem(Viewport pCamera) {
        super(Family.all(PositionComponent.class, SpriteComponent.class).get());
        positionMapper = com.badlogic.ashley.core.ComponentMapper.getFor(PositionComponent.class);
        cellMapper = com.badlogic.ashley.core.ComponentMapper.getFor(CellComponent.class);
        spriteMapper = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteComponent.class);
        camera = pCamera;

        touchPoint = new Vector3();
        holdDelay = (float) 0.5;
        // The cast needs Gdx.input's current processor to already be an InputMultiplexer, or
        // construction throws ClassCastException.
        marked = false;

        ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(inputHandler);
    }

    @Override
    public void update(float pDeltaTime) {
        super.update(pDeltaTime);
        // Cleared after super.update, so a highlightAll request affects exactly one pass over the
        // entities.
        highlightAll = false;

        // Holding a cell long enough marks it
        if (touching && !marked) {
            // Grows only while no mark has been placed in this press. At 60 frames per second,
            // holdTime passes 0.5 on frame 31 (about 0.517 s).
            holdTime += pDeltaTime;
            if (selected != null && holdTime > holdDelay) {
                CellComponent cell = cellMapper.get(selected);
                SpriteComponent sprite = spriteMapper.get(selected);

                // On a cell that is already marked the hold only restarts its timer, so holding
                // there never unmarks it; a tap does that.
                if (!cell.cell.marked) {
                    sprite.shadow.setRegion(Assets.instance.pendingRegions.get(9));
                    cell.cell.marked = true;
                    marked = true;
                    com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(14);
                }

                holdTime = 0;
            }
        }

        // soundPending is set on every frame a cell is under the finger. soundPlayed limits
        // playSelect to once per press.
        if(soundPending && !soundPlayed) {
            SoundPlayer.playSelect();
            soundPending = false;
            soundPlayed = true;
        }
    }

    /**
     * Shows the plain shadow whether or not the cell is marked; callers check the mark first when
     * it must survive.
     */
    private void hideCell(Entity pEntity) {
        SpriteComponent sprite = spriteMapper.get(pEntity);

        sprite.shadow.setRegion(Assets.instance.pendingRegions.get(-2));
    }

    @Override
    protected void processEntity(com.badlogic.ashley.core.Entity pEntity, float pDeltaTime) {
        // With highlightAll set, each entity's shadow is rebuilt from its cell's mark flag, so
        // shadows match the board after changes made elsewhere.
        if(highlightAll) {
            CellComponent cell = cellMapper.get(pEntity);
            SpriteComponent sprite = spriteMapper.get(pEntity);

            if(!cell.cell.marked) {
                sprite.shadow.setRegion(Assets.instance.pendingRegions.get(-2));
            } else {
                sprite.shadow.setRegion(Assets.instance.pendingRegions.get(9));
            }
        }

        if (touching && !marked) {
            // Convert the screen touch into board cell coordinates
            com.badlogic.gdx.graphics.Camera touchViewport = camera.getCamera();
            // This conversion is repeated for each entity. Touch values are fixed within a frame,
            // so every entity gets the same cell.
            touchPoint.set(touchX, touchY, 0);
            touchViewport.unproject(touchPoint, camera.getScreenX(), camera.getScreenY(), camera.getScreenWidth(), camera.getScreenHeight());
            cellX = com.badlogic.gdx.math.MathUtils.floor(touchPoint.x);
            // The board is drawn shifted up by GameConfig.timer, so it is taken off here. For
            // example, touchPoint (3.7, 5.2) with timer 1 gives cell (3, 4).
            cellY = com.badlogic.gdx.math.MathUtils.floor(touchPoint.y - GameConfig.timer);

            // Only an entity whose integer position matches the cell reacts. Positions come from
            // the builder's integer column and row, so the float equality check works.
            if (cellX >= 0 && cellX < GameConfig.defaultWidth && cellY >= 0 && cellY < GameConfig.defaultHeight) {
                Vector2 position = positionMapper.get(pEntity).position;
                if (position.x == cellX && position.y == cellY) {
                    // Moving to another cell restores the old cell's shadow unless it is marked,
                    // and restarts the hold so time on the old cell does not count.
                    if (selected != null && !selected.equals(pEntity)) {
                        CellComponent cell = cellMapper.get(selected);

                        if (!cell.cell.marked) {
                            hideCell(selected);
                        }
                        holdTime = 0;
                    }

                    CellComponent cell = cellMapper.get(pEntity);

                    // Shows the hover shadow on unmarked cells; marked cells keep their marker.
                    if (!cell.cell.marked)
                        spriteMapper.get(pEntity).shadow.setRegion(Assets.instance.pendingRegions.get(-1));

                    selected = pEntity;
                    // Message 3 and soundPending repeat on every frame the finger stays on a cell;
                    // soundPlayed keeps the sound to one per press.
                    com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(3);
                    soundPending = true;
                }
            } else {
                // A finger off the board drops the selection, so lifting there reveals nothing.
                if (selected != null) {
                    hideCell(selected);
                    selected = null;
                    holdTime = 0;
                    com.badlogic.gdx.ai.msg.MessageManager.getInstance().dispatchMessage(14);

                }
            }
        }
    }
}
