/*
 * Marker type for data a presenter binds to its viewer; it has no methods.
 */
package com.engine.core.ui.mvp.data;

public interface ViewData {
}
