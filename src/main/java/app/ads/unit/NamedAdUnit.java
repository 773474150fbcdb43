/*
 * An ad unit base bound to MainActivity that takes only an id.
 */
package app.ads.unit;

import game.activity.MainActivity;

public abstract class NamedAdUnit extends AbstractAdUnit<MainActivity> {
    public NamedAdUnit(String id) {
        super(id);
    }
}
