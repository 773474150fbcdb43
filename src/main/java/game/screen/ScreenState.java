package game.screen;

/**
 * Lets a screen hand out and take back its ScreenHolder across screen switches.
 */
public interface ScreenState<TAbstractScreenData extends ScreenHolder> {
    TAbstractScreenData getData();
    void setData(TAbstractScreenData data);
}
