/*
 * Keeps one serializable value and saves or loads it through a Storage in answer to messages 18
 * and 19, each carrying the file name as extra info. The loaded value is sent back with message
 * 20.
 */
package com.ixrilix.minesweeper.storage;

import game.storage.Storage;
import com.badlogic.gdx.ai.msg.MessageManager;
import com.badlogic.gdx.ai.msg.Telegram;
import com.badlogic.gdx.ai.msg.Telegraph;

import java.io.Serializable;

public class PersistentValue<TSerializable extends Serializable> implements Telegraph {
    private Storage store;
    private TSerializable value;

    public PersistentValue(Storage store, TSerializable value) {
        this.store = store;
        this.value = value;
    }

    private void save(String filename) {
        this.store.save(filename, this.value);
    }

    public TSerializable getValue() {
        return value;
    }

    public TSerializable load(String filename) {
        Serializable data = this.store.load(filename);
        // A null result keeps the current value, so message 20 then returns the previous one.
        if (data != null) {
            this.value = (TSerializable) data;
        }
        return this.value;
    }

    @Override
    public boolean handleMessage(final Telegram msg) {
        switch (msg.message) {
            case 18: // save request
                this.save((String) msg.extraInfo);
                break;
            case 19: // load request, answered with message 20
                this.load((String) msg.extraInfo);
                MessageManager.getInstance().dispatchMessage(20, this.value);
                break;
        }
        return false;
    }
}
