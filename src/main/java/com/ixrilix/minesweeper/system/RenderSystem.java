package com.ixrilix.minesweeper.system;

import app.game.ui.Assets;
import c.a.a.a.h;

import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.a_2;
import com.ixrilix.minesweeper.board.Cell2;
import com.ixrilix.minesweeper.component.CellComponent;
import com.ixrilix.minesweeper.component.SpriteComponent;

import java.util.Comparator;

public class RenderSystem extends c.a.a.c.a_2 {
    private final c.a.a.a.b_2<CellComponent> cellMapper;
    private final c.a.a.a.b_2<SpriteComponent> spriteMapper;
    private final j batch;
    private final a_2<c.a.a.a.e> sortedEntities;

    public RenderSystem(j pBatch) {
        super(h.d(SpriteComponent.class).b());

        cellMapper = c.a.a.a.b_2.b(CellComponent.class);
        spriteMapper = c.a.a.a.b_2.b(SpriteComponent.class);

        batch = pBatch;

        sortedEntities = new a_2<c.a.a.a.e>();
    }

    @Override
    public void f(float pDeltaTime) {
        // The list is filled in g, so super.f must run before the sort.
        super.f(pDeltaTime);

        sortedEntities.w(new Comparator<c.a.a.a.e>() {
            @Override
            public int compare(c.a.a.a.e pFirst, c.a.a.a.e pSecond) {
                SpriteComponent firstSprite = spriteMapper.a(pFirst);
                SpriteComponent secondSpite = spriteMapper.a(pSecond);


                // Lower layers draw first.
                return firstSprite.layer - secondSpite.layer;
            }
        });

        // Every entity here is also read for a CellComponent. Unvisited cells draw only the
        // shadow. Visited cells draw the sprite, with its region refreshed from the cell's state
        // every frame, so state changes show without rebuilding the entity.
        for (c.a.a.a.e entity : sortedEntities) {
            CellComponent cellComponent = cellMapper.a(entity);
            SpriteComponent spriteComponent = spriteMapper.a(entity);

            Cell2 cell = cellComponent.cell;
            if(!cell.visited) {
                spriteComponent.shadow.o(batch);
            } else {
                spriteComponent.sprite.m(Assets.instance.pendingRegions.b(cell.state));
                spriteComponent.sprite.o(batch);
            }
        }

        batch.s(1f, 1f, 1f, 1f);
        // Emptied after drawing so the next frame does not draw any entity twice.
        sortedEntities.clear();
    }

    @Override
    protected void g(c.a.a.a.e pEntity, float pDeltaTime) {
        sortedEntities.a(pEntity);
    }
}
