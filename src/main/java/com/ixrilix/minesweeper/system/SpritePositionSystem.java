package com.ixrilix.minesweeper.system;

import c.a.a.a.h;

import com.badlogic.gdx.math.m;
import com.ixrilix.minesweeper.component.PositionComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;
import com.ixrilix.minesweeper.config.GameConfig;

public class SpritePositionSystem extends c.a.a.c.a_2 {
    private final c.a.a.a.b_2<PositionComponent> positionMapper;
    private final c.a.a.a.b_2<SpriteComponent> spriteMapper;

    public SpritePositionSystem() {
        // Only entities that carry both components are updated.
        super(h.d(PositionComponent.class, SpriteComponent.class).b());

        positionMapper = c.a.a.a.b_2.b(PositionComponent.class);
        spriteMapper = c.a.a.a.b_2.b(SpriteComponent.class);
    }

    @Override
    protected void g(c.a.a.a.e pEntity, float pDeltaTime) {
        PositionComponent position = positionMapper.a(pEntity);
        SpriteComponent sprite = spriteMapper.a(pEntity);

        // Example: a cell at (3, 4) with size 2 is drawn from (2.5, 3.5 + timer), half a unit past
        // the cell on each side.
        m p = position.position;
        float r = position.rotation;
        m s = position.size;

        // Keep the scaled sprite centred on its cell and shift it by the board's vertical offset
        sprite.sprite.D(p.a - (s.a - 1) / 2, p.b - (s.b -1) / 2 + GameConfig.timer);
        sprite.sprite.E(r);
        sprite.sprite.F(s.a, s.b);

        // The shadow copies the sprite's final position, so it gets the same centring and offset.
        sprite.shadow.D(sprite.sprite.v(), sprite.sprite.w());
        sprite.shadow.E(r);
        sprite.shadow.F(s.a, s.b);
    }
}
