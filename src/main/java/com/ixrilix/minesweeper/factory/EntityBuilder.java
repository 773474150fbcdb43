/*
 * Builds one cell entity per cycle through a pooled Ashley engine. begin() must come first,
 * because each setter adds a pooled component to the entity it created. build() then adds that
 * entity to the engine. The one builder reuses its entity field, so calling begin() again drops
 * any unbuilt entity.
 */
package com.ixrilix.minesweeper.factory;

import app.game.ui.Assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.component.CellComponent;
import com.ixrilix.minesweeper.component.PositionComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;

public class EntityBuilder {
    private com.badlogic.ashley.core.PooledEngine world;
    /**
     * Only valid between begin() and build(); setters called before any begin() get a null entity.
     */
    private com.badlogic.ashley.core.Entity entity;

    public EntityBuilder(com.badlogic.ashley.core.PooledEngine pWorld) {
        world = pWorld;
    }

    public EntityBuilder setCell(Cell2 pCell) {
        CellComponent cellComponent = world.createComponent(CellComponent.class);
        cellComponent.cell = pCell;

        entity.add(cellComponent);
        return this;
    }

    /**
     * When pShadow is false, the shadow keeps the region that the component's reset() gave it.
     */
    public EntityBuilder setTexture(TextureRegion pRegion, boolean pShadow){
        SpriteComponent spriteComponent = world.createComponent(SpriteComponent.class);
        spriteComponent.sprite.setRegion(pRegion);
        spriteComponent.layer = 0;

        if(pShadow) {
            spriteComponent.shadow.setRegion(Assets.instance.pendingRegions.get(9));
        }

        entity.add(spriteComponent);

        return this;
    }

    /**
     * The two arguments become the entity's board position, not its size; size is always 1 by 1.
     */
    public EntityBuilder setSize(int pWidth, int pHeight) {
        Vector2 position = new Vector2(pWidth, pHeight);

        PositionComponent positionComponent = world.createComponent(PositionComponent.class);
        positionComponent.position.set(position.x, position.y);
        // Records the starting y, for code that reads spawnY.
        positionComponent.spawnY = positionComponent.position.y;
        positionComponent.size.set(1, 1);

        entity.add(positionComponent);

        return this;
    }

    /**
     * Returns the entity it added, which stays in the field until the next begin().
     */
    public com.badlogic.ashley.core.Entity build() {
        world.addEntity(entity);
        return entity;
    }

    /**
     * Entities come from the engine's pool, so they may be recycled ones.
     */
    public EntityBuilder begin() {
        entity = world.createEntity();
        return this;
    }
}
