/*
 * Shared base for ad units that holds the id, the priority and the attached application; attach
 * stores the application before calling the subclass's init.
 */
package app.ads.unit;

public abstract class AbstractAdUnit<TApplication extends com.badlogic.gdx.Application> implements AdComponent {

    protected TApplication app;
    private String ID;
    /**
     * The priority is 0 until setPriority is called; AdManager tries lower values first.
     */
    private int weight;

    public AbstractAdUnit(String id) {
        this.ID = id;
    }

    @Override
    public int getPriority() {
        return weight;
    }

    @Override
    public void attach(com.badlogic.gdx.Application app) {
        this.app = (TApplication) app;
        init();
    }

    public abstract void init();

    @Override
    public void setPriority(int p) {
        weight = p;
    }

    @Override
    public String getUnitId() {
        return ID;
    }

    @Override
    public void dispose() {

    }
}
