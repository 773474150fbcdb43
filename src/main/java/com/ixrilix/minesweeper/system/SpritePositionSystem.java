/*
 * Copies each entity's board position, rotation and scale onto both of its sprites every frame.
 * The shadow takes the main sprite's final x and y, so the two stay aligned. GameConfig.timer is
 * added to y as the board's vertical offset, and InputSystem takes the same value off when it maps
 * touches to cells.
 */
package com.ixrilix.minesweeper.system;

import com.badlogic.ashley.core.Family;

import com.badlogic.gdx.math.Vector2;
import com.ixrilix.minesweeper.component.PositionComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;
import com.ixrilix.minesweeper.config.GameConfig;

public class SpritePositionSystem extends com.badlogic.ashley.systems.IteratingSystem {
    private final com.badlogic.ashley.core.ComponentMapper<PositionComponent> positionMapper;
    private final com.badlogic.ashley.core.ComponentMapper<SpriteComponent> spriteMapper;

    public SpritePositionSystem() {
        super(Family.all(PositionComponent.class, SpriteComponent.class).get());

        positionMapper = com.badlogic.ashley.core.ComponentMapper.getFor(PositionComponent.class);
        spriteMapper = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteComponent.class);
    }

    @Override
    protected void processEntity(com.badlogic.ashley.core.Entity pEntity, float pDeltaTime) {
        PositionComponent position = positionMapper.get(pEntity);
        SpriteComponent sprite = spriteMapper.get(pEntity);

        // With size 1 the centring offset is zero. With size 3 the position moves back by 1 on
        // each axis, since (3 - 1) / 2 = 1.
        Vector2 p = position.position;
        float r = position.rotation;
        Vector2 s = position.size;

        // Keep the scaled sprite centred on its cell and shift it by the board's vertical offset
        sprite.sprite.setPosition(p.x - (s.x - 1) / 2, p.y - (s.y -1) / 2 + GameConfig.timer);
        sprite.sprite.setRotation(r);
        sprite.sprite.setScale(s.x, s.y);

        // Reading the sprite's final x and y means the shadow already includes the centring offset
        // and the timer shift.
        sprite.shadow.setPosition(sprite.sprite.getX(), sprite.sprite.getY());
        sprite.shadow.setRotation(r);
        sprite.shadow.setScale(s.x, s.y);
    }
}
