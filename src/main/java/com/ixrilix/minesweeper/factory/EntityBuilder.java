package com.ixrilix.minesweeper.factory;

import app.game.ui.Assets;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.m;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.component.CellComponent;
import com.ixrilix.minesweeper.component.PositionComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;

/**
 * One entity field is reused, so begin must be called before any setter, and build returns the
 * entity from the latest begin.
 */
public class EntityBuilder {
    private c.a.a.a.i world;
    private c.a.a.a.e entity;

    public EntityBuilder(c.a.a.a.i pWorld) {
        world = pWorld;
    }

    public EntityBuilder setCell(Cell2 pCell) {
        CellComponent cellComponent = world.v(CellComponent.class);
        cellComponent.cell = pCell;

        entity.a(cellComponent);
        return this;
    }

    public EntityBuilder setTexture(l pRegion, boolean pShadow){
        SpriteComponent spriteComponent = world.v(SpriteComponent.class);
        spriteComponent.sprite.m(pRegion);
        spriteComponent.layer = 0;

        // Without a shadow request, the shadow keeps the region that reset gave it.
        if(pShadow) {
            spriteComponent.shadow.m(Assets.instance.pendingRegions.b(9));
        }

        entity.a(spriteComponent);

        return this;
    }

    /**
     * The two arguments become the position, not the size. Size is always 1 by 1, and spawnY keeps
     * the starting y.
     */
    public EntityBuilder setSize(int pWidth, int pHeight) {
        m position = new m(pWidth, pHeight);

        PositionComponent positionComponent = world.v(PositionComponent.class);
        positionComponent.position.f(position.a, position.b);
        positionComponent.spawnY = positionComponent.position.b;
        positionComponent.size.f(1, 1);

        entity.a(positionComponent);

        return this;
    }

    public c.a.a.a.e build() {
        world.e(entity);
        return entity;
    }

    public EntityBuilder begin() {
        entity = world.w();
        return this;
    }
}
