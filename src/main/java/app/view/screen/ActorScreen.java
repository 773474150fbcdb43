package app.view.screen;

import com.engine.core.ui.screen.ScreenManager;
import com.engine.core.ui.mvp.data.ViewData;
import com.engine.core.ui.mvp.presenter.DataPresenter;
import com.engine.core.ui.mvp.viewer.Viewer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * TViewer must be both a Group and a Viewer, so onHidden can cast the viewer to Group and call clear() on
 * it.
 */
public abstract class ActorScreen<TViewer extends Group & Viewer, TData extends ViewData>
        extends DataPresenter<TViewer, TData> {

    protected ScreenManager controller;

    public ActorScreen(TData data, ScreenManager controller) {
        super(data);
        this.controller = controller;
        controller.getHud();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Undoes the Touchable.disabled set in show(). Keep the two setTouchable calls paired, so each
        // show has a matching hide.
        controller.setTouchable(Touchable.enabled);
        ((Group) viewer).clear();
    }

    @Override
    public void show() {
        super.show();
        controller.setTouchable(Touchable.disabled);
    }
}
