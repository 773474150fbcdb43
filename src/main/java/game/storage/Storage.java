package game.storage;

import java.io.Serializable;

/**
 * Key-value store for serializable values; FileStorage returns null when a key can't be loaded.
 */
public interface Storage {
    void save(String key, Serializable object);
    Serializable load(String key);
}
