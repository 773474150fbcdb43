/*
 * Keeps one ShowState under "SHOW" and one HideState under "HIDE"; dispose clears the map and sets
 * it to null, so the manager cannot be reused after it.
 */
package app.view.state;

import app.view.state.base.ViewState;
import app.view.state.impl.HideState;
import app.view.state.impl.ShowState;

import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

public class ViewStateManager implements Disposable {
    private HashMap<String, ViewState> states = new HashMap<String, ViewState>() {{
        put("SHOW", new ShowState());
        put("HIDE", new HideState());
    }};

    @Override
    public void dispose() {
        states.clear();
        states = null;
    }
}
