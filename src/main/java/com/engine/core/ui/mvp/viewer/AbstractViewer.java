/*
 * Base viewer on a GradientTable: bindData passes non-null data that accepts approves to onBound
 * and drops anything else.
 */
package com.engine.core.ui.mvp.viewer;

import app.view.gradient.GradientTable;
import com.engine.core.ui.mvp.data.ViewData;

public abstract class AbstractViewer extends GradientTable implements Viewer {

    @Override
    public void bindData(ViewData viewData) {
        if (viewData != null) {
            if (accepts(viewData)) {
                onBound(viewData);
            }
        }
    }


    public abstract void onBound(ViewData value);

}
