/*
 * Base presenter: it keeps a viewer set through setViewer and needs an update step taking the
 * elapsed time.
 */
package com.engine.core.ui.mvp.presenter;

import com.engine.core.ui.mvp.viewer.Viewer;

abstract public class Presenter<TViewer extends Viewer> {

    protected TViewer viewer;

    public void setViewer(TViewer viewer) {
        this.viewer = viewer;
    }

    public abstract void update(float dt);

}
