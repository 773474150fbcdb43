/*
 * Keeps the app's screen presenters and tracks which are showing. initialize sets the game screen
 * and a new ViewStateManager and must come before push, which builds a presenter from a ScreenType
 * and adds its viewer to the game. showPresenter and hidePresenter find the first registered
 * presenter matching a class, show or hide it, and add it to or remove it from the active set.
 * update ticks only the active presenters.
 */
package com.engine.core.ui.screen;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.view.screen.ActorScreen;
import app.view.state.ViewStateManager;
import com.engine.core.ui.mvp.data.ViewData;
import com.badlogic.gdx.utils.Disposable;
import game.screen.GameScreen;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ScreenManager implements Disposable {

    /**
     * Every presenter pushed since the last initialize, in push order; lookups go through it in
     * that order.
     */
    public List<ActorScreen> presenters = new ArrayList<ActorScreen>();
    /**
     * Presenters shown and not yet hidden, kept in the order they were first shown; showing one
     * twice adds it only once.
     */
    private Set<ActorScreen> activePresenters = new LinkedHashSet<ActorScreen>();

    private GameScreen game;
    private ViewStateManager hud;

    /**
     * Clears both collections, so presenters pushed earlier are dropped, and replaces the hud with
     * a new one.
     */
    public void initialize(GameScreen game) {

        this.game = game;

        presenters.clear();
        activePresenters.clear();

        hud = new ViewStateManager();

    }

    /**
     * Only active presenters' viewers change; hidden ones keep their state.
     */
    public void setTouchable(Touchable touchable) {
        for (ActorScreen presenter : this.activePresenters) {
            presenter.getViewer().setTouchable(touchable);
        }
    }


    /**
     * Matching uses isInstance, so a class also matches its subclasses and the first one pushed
     * wins. Null data keeps the presenter's current data. If nothing matches, nothing happens.
     */
    public <TPresenter extends ActorScreen> void showPresenter(Class<TPresenter> presenterClass, ViewData data) {

        for (ActorScreen presenter : presenters) {
            if (presenterClass.isInstance(presenter)) {
                if (data != null)
                    presenter.setData(data);
                presenter.show();
                activePresenters.add(presenter);
                break;
            }
        }
    }

    public void update(float dt) {
        for (ActorScreen presenter : activePresenters) {
            presenter.update(dt);
        }
    }

    public void push(ScreenType screenType) {
        // Presenters are built with null data and this manager; push only registers them, and
        // showPresenter shows them.
        ActorScreen presenter = screenType.createPresenter(null, this);
        game.addViewer(presenter.getViewer());

        presenters.add(presenter);

    }

    public <TPresenter extends ActorScreen> void hidePresenter(Class<TPresenter> presenterClass) {

        // The first match is hidden and removed from the active set, even if it was not active.
        for (ActorScreen presenter : presenters) {
            if (presenterClass.isInstance(presenter)) {
                presenter.hide();
                activePresenters.remove(presenter);
                if (activePresenters.size() > 0) {
                    ActorScreen active = (ActorScreen) activePresenters.toArray()[activePresenters.size() - 1];
                }
                break;
            }
        }
    }

    /**
     * Returns the first presenter in push order that is an instance of the class, or null if none
     * is.
     */
    public <TPresenter extends ActorScreen> TPresenter findPresenter(Class<TPresenter> presenterClass) {

        for (ActorScreen presenter : presenters) {
            if (presenterClass.isInstance(presenter)) {
                return (TPresenter)presenter;
            }
        }

        return null;
    }

    public ViewStateManager getHud() {
        return hud;
    }

    /**
     * The class argument only fixes the return type; the cast is unchecked, so a wrong class fails
     * at the caller with ClassCastException.
     */
    public <T extends GameScreen> T getGame(Class<T> gameClass) {
        return (T) this.game;
    }

    @Override
    public void dispose() {
        presenters.clear();
        activePresenters.clear();
        // With the collections nulled, any later call to initialize, show, hide, update or push
        // throws NullPointerException, so the manager cannot be used again after dispose.
        this.presenters = null;
        this.activePresenters = null;

        hud.dispose();
        hud = null;
    }
}
