package c.f.a.d;

import c.f.a.c_2;

import com.alsavik.tanpura.PrefsEditor;
import com.google.gson.Gson;

/**
 * The editor for keys carrying {@link #tag}: their values are kept as JSON in the given storage.
 */
public final class a_2 implements PrefsEditor {
    public final c.a.a.c_2 storage;
    public final Gson serializer;
    public final String tag;

    public a_2( c.a.a.c_2 storage, Gson serializer, String tag ) {
        this.storage = storage;
        this.serializer = serializer;
        this.tag = tag;
    }

    @Override
    public boolean contains( c_2<?> key ) {
        return storage.contains( key.name );
    }

    @Override
    public <T> T get( c_2<T> key ) {
        String json = storage.get( key.name );
        return json == null ? null : serializer.fromJson( json, key.type );
    }

    @Override
    public void put( c_2<?> key, Object value ) {
        storage.put( key.name, serializer.toJson( value ) );
    }
}
