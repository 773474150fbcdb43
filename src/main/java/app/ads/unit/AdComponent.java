/*
 * The lifecycle and priority contract that every ad unit gives AdManager.
 */
package app.ads.unit;

public interface AdComponent {
    void attach(com.badlogic.gdx.Application app);

    String getUnitId();

    int getPriority();

    void setPriority(int priority);

    void dispose();
}
