package game.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saves and loads values with Java serialization, one file per key in the app's internal files
 * folder.
 */
public class FileStorage implements Storage {

    private Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    /**
     * The folder that holds one file per key.
     */
    protected File getFilesDir() {
        return context.getFilesDir();
    }

    @Override
    public void save(String key, Serializable value) {
        // The key is the file name, so saving under an existing key overwrites that file.
        File file = new File(getFilesDir(), key);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream)) {
            oos.writeObject(value);
            oos.flush();
            oos.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Serializable load(String key) {
        File file = new File(getFilesDir(), key);
        Serializable object;
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            object = (Serializable)ois.readObject();
        } catch (Throwable e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }
}
