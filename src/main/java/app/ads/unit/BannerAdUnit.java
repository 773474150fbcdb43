/*
 * An ad unit whose banner AdManager can show or hide.
 */
package app.ads.unit;

public interface BannerAdUnit extends AdComponent {
    void setVisible(boolean visible);
}
