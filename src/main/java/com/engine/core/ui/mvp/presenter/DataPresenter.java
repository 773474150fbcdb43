/*
 * A presenter that holds typed view data and pushes it to its viewer. setData stores the data,
 * calls bindData on the viewer and then onDataChanged.
 */
package com.engine.core.ui.mvp.presenter;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.engine.core.ui.mvp.data.ViewData;
import com.engine.core.ui.mvp.viewer.Viewer;

public abstract class DataPresenter<TViewer extends Group & Viewer, TData extends ViewData> extends ViewerPresenter<TViewer> {

    protected TData data;

    public DataPresenter(TData data) {
        this.setData(data);
    }

    public void setData(final TData data) {
        // Null leaves the old data in place and fires no callback.
        if (data == null) {
            return;
        }

        this.data = data;

        // The superclass constructor runs before this class's constructor, so the viewer is
        // already attached here unless creating it failed.
        if (viewer != null) {
            ((Viewer) viewer).bindData(data);
        }
        onDataChanged();
    }

    protected void onHidden() {
    }

    protected void onShown() {
    }

    protected void onDataChanged() {
    }
}
