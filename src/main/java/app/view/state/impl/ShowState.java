/*
 * Marker subclass of ViewState for the shown view state, with no members.
 */
package app.view.state.impl;

import app.view.state.base.ViewState;

public class ShowState extends ViewState {

}
