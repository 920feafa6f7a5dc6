/*
 * Keeps the values of keys that Prefs.edit routes to it as JSON text in a SyncedStorage, stored
 * under each key's name. It writes with the Gson it is given and reads back into the key's own
 * type.
 */
package com.alsavik.tanpura;

import com.google.gson.Gson;

/**
 * The editor for keys carrying {@link #tag}: their values are kept as JSON in the given storage.
 */
public final class SyncedPrefsEditor implements PrefsEditor {
    public final SyncedStorage storage;
    public final Gson serializer;
    public final String tag;

    public SyncedPrefsEditor( SyncedStorage storage, Gson serializer, String tag ) {
        this.storage = storage;
        this.serializer = serializer;
        this.tag = tag;
    }

    @Override
    public boolean contains( PrefKey<?> key ) {
        return storage.contains( key.name );
    }

    @Override
    public <T> T get( PrefKey<T> key ) {
        // A name with no stored JSON gives null.
        String json = storage.get( key.name );
        return json == null ? null : serializer.fromJson( json, key.type );
    }

    @Override
    public void put( PrefKey<?> key, Object value ) {
        storage.put( key.name, serializer.toJson( value ) );
    }
}
