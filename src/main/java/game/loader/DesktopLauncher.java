package game.loader;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import game.storage.FolderStorage;

import java.io.File;

/**
 * Desktop start: runs the game in a portrait window, with no platform and its saved state in a
 * folder (the first argument, else ~/.minesweeper).
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        File folder = new File(args.length > 0 ? args[0] : System.getProperty("user.home") + "/.minesweeper");
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Minesweeper");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new GameApp(new FolderStorage(folder), null), config);
    }
}
