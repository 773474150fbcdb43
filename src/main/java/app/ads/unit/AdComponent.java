package app.ads.unit;

/**
 * start() calls attach once per registered unit, before priorities are applied.
 */
public interface AdComponent {
    void attach(c.a.b.a_2 app);

    String getUnitId();

    int getPriority();

    void setPriority(int priority);

    void dispose();
}
