/*
 * Holds a screen's saved data, matched to screens by the class of the screen it was made from.
 */
package game.screen;

/**
 * Shared screen data holder
 */
public abstract class ScreenHolder<TAbstractScreen extends GameScreen> {
    private TAbstractScreen screen;

    protected ScreenHolder(TAbstractScreen screen) {
        this.screen = screen;
    }

    public Class<? extends GameScreen> getScreenClass() {
        return screen.getClass();
    }
}
