/*
 * Maps ad network name keys to integer ids 1 to 5, in a public map filled when each instance is
 * built.
 */
package ads.networks;

import java.util.HashMap;

public class AdNetworkIds {
    public HashMap<String, Integer> networkIds = new HashMap<String, Integer>(){{
        this.put("admob", 1);
        this.put("facebook", 2);
        this.put("chartboost", 3);
        this.put("unity", 4);
        this.put("native", 5);
        }};
}
