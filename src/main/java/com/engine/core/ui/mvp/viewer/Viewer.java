/*
 * Viewer contract: accepts decides whether data suits the viewer, and bindData applies it.
 */
package com.engine.core.ui.mvp.viewer;

import com.engine.core.ui.mvp.data.ViewData;

public interface Viewer {

    void bindData(ViewData viewData);

    boolean accepts(ViewData viewData);
}
