package com.ixrilix.minesweeper.storage;

import game.storage.Storage;
import c.a.b.p.g.b_2;
import c.a.b.p.g.d;
import c.a.b.p.g.f;

import java.io.Serializable;

public class PersistentValue<TSerializable extends Serializable> implements f {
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
        // A null result from the store keeps the current value, so the constructor's value acts as
        // the default until something has been saved.
        if (data != null) {
            this.value = (TSerializable) data;
        }
        return this.value;
    }

    @Override
    public boolean l(final d msg) {
        switch (msg.c) {
            case 18: // save request
                this.save((String) msg.f);
                break;
            case 19: // load request, answered with message 20
                this.load((String) msg.f);
                // The reply carries the value held after loading, which is the old one if nothing
                // was stored.
                b_2.i().g(20, this.value);
                break;
        }
        return false;
    }
}
