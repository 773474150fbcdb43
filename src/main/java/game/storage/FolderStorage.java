package game.storage;

import java.io.File;

/**
 * FileStorage for the desktop: keeps one file per key in a folder on disk.
 */
public class FolderStorage extends FileStorage {

    private final File folder;

    public FolderStorage(File folder) {
        super(null);
        this.folder = folder;
        folder.mkdirs();
    }

    @Override
    protected File getFilesDir() {
        return folder;
    }
}
