/*
 * Hosts the libGDX game in an Android activity. onCreate builds a RelativeLayout, wires file
 * storage and an ad manager into the game, adds the game's view to the layout and starts the ad
 * manager on the UI thread. onDestroy sweeps the app's data folder except its lib folder, then
 * disposes the ad manager.
 */
package game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.GameAdManager;
import app.ads.PlatformImpl;
import game.loader.GameApp;
import game.storage.FileStorage;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.io.File;

public class MainActivity extends AndroidApplication {

    public RelativeLayout layout;
    /**
     * Holds the GameAdManager; onCreate declares a local FileStorage with the same name, so the
     * field is reached there through this or MainActivity.this.
     */
    private GameAdManager storage;

    public static boolean deleteRecursive(File fileOrDirectory) {
        var deleted = true;
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                // When a directory can't be listed it is left in place and true is returned.
                if (children == null) return true;
                // The recursive call comes before the && so an earlier failure does not
                // short-circuit it: every child is still tried, and any failure makes the result
                // false.
                for (String child : children) deleted = deleteRecursive(new File(fileOrDirectory, child)) && deleted;
                deleted = fileOrDirectory.delete() && deleted;
            }
            else {
                deleted = fileOrDirectory.delete();
            }
        }
        return deleted;
    }

    // Deletes everything in the app's data directory except "lib".
    public void clearCache() {
        var dir = getCacheDir();
        // The parent of the cache folder is the app's private data folder, so the sweep covers its
        // other folders too.
        File parentDir = new File(dir.getParent());
        if (parentDir.exists()) {
            var children = parentDir.list();
            if (children == null) return;

            for (var child: children) {
                if (!child.equals("lib")) deleteRecursive(new File(parentDir, child));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new RelativeLayout(this);
        setContentView(layout);

        // This local FileStorage goes to GameApp, while the ad manager goes into the field of the
        // same name.
        FileStorage storage = new FileStorage(this);
        this.storage = new GameAdManager(this);
        PlatformImpl platform = new PlatformImpl(this, this.storage);

        var conf = new com.badlogic.gdx.backends.android.AndroidApplicationConfiguration();
        conf.useCompass = false;
        conf.useAccelerometer = conf.useGyroscope = false;

        var game = new GameApp(storage, platform);

        View v = initializeForView(game, conf);
        layout.addView(v);
        // The ad manager is started on the UI thread once the game view is in the layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.storage.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The data folder is swept before the ad manager is disposed.
        clearCache();
        storage.disposeAll();
        super.onDestroy();
    }
}
