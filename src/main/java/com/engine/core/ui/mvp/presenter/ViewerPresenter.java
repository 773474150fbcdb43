/*
 * Drives a viewer actor through show and hide. The constructor reads the viewer class from the
 * subclass's generic type, builds it with its no-argument constructor, and attaches it hidden and
 * untouchable. show raises the viewer above the stage's root actors and makes it visible at once,
 * then enables touch after showDelay; hide disables touch at once, then hides it after hideDelay.
 * A pending Timer task links the two, so only the latest call finishes. Subclasses supply onShown,
 * onHidden, onClick and update.
 */
package com.engine.core.ui.mvp.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.engine.core.ui.mvp.viewer.Viewer;

import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.ParameterizedType;
import java.util.Iterator;

public abstract class ViewerPresenter<TViewer extends Group & Viewer> extends Presenter<TViewer> {

    /**
     * Delays are in seconds, as Timer.schedule takes them; zero or less finishes the step at once.
     */
    protected float showDelay = 0.5f;
    protected float hideDelay = 0.5f;
    // The delayed end of the last show or hide; the next one cancels it.
    private Timer.Task pendingTask;

    /**
     * Sends clicks to onClick under the name of the actor the listener is on; actors with no name
     * are ignored.
     */
    protected ClickListener clickListener = new ClickListener() {
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            String buttonName = event.getListenerActor().getName();
            if (buttonName != null) {
                ViewerPresenter.this.onClick(buttonName);
            }
        }
    };

    /**
     * The concrete class's direct superclass must be a parameterized type whose first argument is
     * the viewer class, for example extends ViewerPresenter<MyViewer> or DataPresenter<MyViewer,
     * MyData>; otherwise the cast throws.
     */
    public ViewerPresenter() {
        // The viewer class is taken from the first generic type argument of the subclass
        ParameterizedType elementType =
                (ParameterizedType) getClass().getGenericSuperclass();
        Class<TViewer> viewerClass =
                (Class<TViewer>) elementType.getActualTypeArguments()[0];

        // If the viewer cannot be created the error is printed, and the presenter is left with no
        // viewer.
        TViewer viewer = createViewer(viewerClass);
        if (viewer != null) {
            attachViewer(viewer);
        }
    }

    private TViewer createViewer(Class<TViewer> viewerClass) {

        TViewer viewer = null;
        try {
            // newInstance needs an accessible no-argument constructor; any exception it throws is
            // caught in createViewer.
            viewer = new ViewerFactory<TViewer>().create(viewerClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewer;
    }

    private static class ViewerFactory<TViewer> {
        TViewer create(Class<TViewer> viewerClass) throws IllegalAccessException, InstantiationException {
            return viewerClass.newInstance();
        }
    }


    public TViewer getViewer() {
        return viewer;
    }

    public void hide() {
        // Cancelling stops a show still waiting from enabling touch or calling onShown after this
        // hide.
        if (pendingTask != null) pendingTask.cancel();
        ((Group) viewer).setTouchable(Touchable.disabled);
        if (hideDelay > 0) {
            Timer.schedule(pendingTask = new Timer.Task() {
                @Override
                public void run() {
                    finishHide();
                }
            }, hideDelay);
        } else {
            finishHide();
        }
    }

    private void finishHide() {
        ((Group) viewer).setZIndex(1);
        ((Group) viewer).setVisible(false);
        onHidden();
    }

    protected abstract void onHidden();


    /**
     * Every viewer starts hidden and untouchable, so nothing responds until show is called.
     */
    public final void attachViewer(TViewer viewer) {
        super.setViewer(viewer);
        viewer.setTouchable(Touchable.disabled);
        viewer.setVisible(false);
    }

    /**
     * Finds the highest z index among the stage's root actors, never lower than 2. With root
     * indexes 0, 1 and 2 it returns 2.
     */
    private int topZIndex() {

        Iterator iterator = ((Group) viewer).getStage().getActors().iterator();
        int zindex = 2;
        while (iterator.hasNext()) {
            Actor child = (Actor) iterator.next();
            if (zindex < child.getZIndex()) {
                zindex = child.getZIndex();
            }
        }
        return zindex;
    }

    public void show() {
        // Cancels a pending hide, so it cannot make the viewer hidden after this show.
        if (pendingTask != null) pendingTask.cancel();
        ((Group) viewer).setZIndex(topZIndex() + ((Group) viewer).getStage().getActors().size);
        ((Group) viewer).setVisible(true);

        // The viewer is visible during the delay but takes no input until finishShow. With three
        // root actors and topZIndex 2, the z index asked for is 5, beyond the last index, which
        // libGDX takes as the top.
        if (showDelay > 0) {
            Timer.schedule(pendingTask = new Timer.Task() {
                @Override
                public void run() {
                    finishShow();
                }
            }, showDelay);
        } else {
            finishShow();
        }
    }

    private void finishShow() {
        ((Group) viewer).setTouchable(Touchable.enabled);
        onShown();
    }

    protected abstract void onShown();

    public abstract void onClick(String str);
}
