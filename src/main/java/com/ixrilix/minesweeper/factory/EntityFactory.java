/*
 * Turns a board cell into a drawable entity with the one shared builder. Column becomes x and row
 * becomes y. The texture is picked by the cell's state, and a marked cell starts with the marker
 * shadow.
 */
package com.ixrilix.minesweeper.factory;

import app.game.ui.Assets;

import com.ixrilix.minesweeper.board.Cell2;

public class EntityFactory {
    private EntityBuilder builder;

    public EntityFactory(com.badlogic.ashley.core.PooledEngine pWorld) {
        builder = new EntityBuilder(pWorld);
    }

    public com.badlogic.ashley.core.Entity create(Cell2 pCell) {

        builder.begin();
        builder.setSize(pCell.column, pCell.row);
        builder.setCell(pCell);
        builder.setTexture(Assets.instance.pendingRegions.get(pCell.state), pCell.marked);
        return builder.build();
    }
}
