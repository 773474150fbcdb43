package app.view.state.base;

/**
 * Состояния View (окна viewer'а)
 */
public abstract class ViewState {
}
