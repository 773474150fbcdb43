/*
 * Marker subclass of ViewState for the hidden view state, with no members.
 */
package app.view.state.impl;

import app.view.state.base.ViewState;

public class HideState extends ViewState {

}
