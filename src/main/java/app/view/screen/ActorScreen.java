package app.view.screen;

import app.view.ScreenController;
import com.engine.core.ui.mvp.data.ViewData;
import com.engine.core.ui.mvp.presenter.DataPresenter;
import com.engine.core.ui.mvp.viewer.Viewer;

import c.a.b.w.a.e;
import c.a.b.w.a.i;

/**
 * TViewer must be both an e and a Viewer, so onHidden can cast the viewer to e and call clear() on
 * it.
 */
public abstract class ActorScreen<TViewer extends e & Viewer, TData extends ViewData>
        extends DataPresenter<TViewer, TData> {

    protected ScreenController controller;

    public ActorScreen(TData data, ScreenController controller) {
        super(data);
        this.controller = controller;
        controller.getHud();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Undoes the i.disabled set in show(). Keep the two setTouchable2 calls paired, so each
        // show has a matching hide.
        controller.setTouchable2(i.enabled);
        ((e) viewer).clear();
    }

    @Override
    public void show() {
        super.show();
        controller.setTouchable2(i.disabled);
    }
}
