/*
 * Draws every sprite entity in ascending layer order. processEntity only gathers entities into a
 * list. update() sorts that list and draws each entity by its cell's visited flag: the shadow for
 * unvisited cells, or the face for the cell's current state. Every entity here must also have a
 * CellComponent, since its cell is read without a null check. The caller must have begun the
 * SpriteBatch, because drawing happens inside update().
 */
package com.ixrilix.minesweeper.system;

import app.game.ui.Assets;
import com.badlogic.ashley.core.Family;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.component.CellComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;

import java.util.Comparator;

public class RenderSystem extends com.badlogic.ashley.systems.IteratingSystem {
    private final com.badlogic.ashley.core.ComponentMapper<CellComponent> cellMapper;
    private final com.badlogic.ashley.core.ComponentMapper<SpriteComponent> spriteMapper;
    private final SpriteBatch batch;
    /**
     * Rebuilt every frame and cleared at the end of update(), so it holds no entity between
     * frames.
     */
    private final Array<com.badlogic.ashley.core.Entity> sortedEntities;

    public RenderSystem(SpriteBatch pBatch) {
        super(Family.all(SpriteComponent.class).get());

        cellMapper = com.badlogic.ashley.core.ComponentMapper.getFor(CellComponent.class);
        spriteMapper = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteComponent.class);

        batch = pBatch;

        sortedEntities = new Array<com.badlogic.ashley.core.Entity>();
    }

    @Override
    public void update(float pDeltaTime) {
        // The list is filled in processEntity, so super.update must run before the sort.
        super.update(pDeltaTime);

        sortedEntities.sort(new Comparator<com.badlogic.ashley.core.Entity>() {
            @Override
            public int compare(com.badlogic.ashley.core.Entity pFirst, com.badlogic.ashley.core.Entity pSecond) {
                SpriteComponent firstSprite = spriteMapper.get(pFirst);
                SpriteComponent secondSpite = spriteMapper.get(pSecond);


                // Lower layers sort first, so they are drawn first and end up under higher layers.
                return firstSprite.layer - secondSpite.layer;
            }
        });

        for (com.badlogic.ashley.core.Entity entity : sortedEntities) {
            CellComponent cellComponent = cellMapper.get(entity);
            SpriteComponent spriteComponent = spriteMapper.get(entity);

            Cell2 cell = cellComponent.cell;
            if(!cell.visited) {
                spriteComponent.shadow.draw(batch);
            } else {
                // The face region is set from the state every frame, so a state change shows
                // without rebuilding the entity.
                spriteComponent.sprite.setRegion(Assets.instance.pendingRegions.get(cell.state));
                spriteComponent.sprite.draw(batch);
            }
        }

        // Restores a plain white tint on the shared batch for whatever draws next.
        batch.setColor(1f, 1f, 1f, 1f);
        sortedEntities.clear();
    }

    @Override
    protected void processEntity(com.badlogic.ashley.core.Entity pEntity, float pDeltaTime) {
        sortedEntities.add(pEntity);
    }
}
