/*
 * Keeps the app's settings behind PrefKey objects, and every contains, get or put first picks an
 * editor through edit. edit takes the first tag of the key that has an editor added by register,
 * and otherwise falls back to a default editor over the "prefs" SharedPreferences file, which
 * stores values as converter text. init must run before any other call, because it sets the
 * context, builds the default editor and clears the registered editors, so editors registered
 * before it are lost.
 */
package com.alsavik.tanpura;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings. Each key is served by the editor registered for one of its tags, or else by
 * the default editor, which keeps it in SharedPreferences as text.
 */
public final class Prefs {
    public static Context context;
    private static PrefsEditor defaultEditor;
    /**
     * Keyed by SyncedPrefsEditor.tag, so registering a second editor with the same tag replaces
     * the first.
     */
    private static final Map<String, PrefsEditor> editors = new HashMap<>();

    public static void init( Context context, PrefsConverter converter ) {
        Prefs.context = context;
        editors.clear();
        SharedPreferences preferences = context.getSharedPreferences( "prefs", Context.MODE_PRIVATE );
        defaultEditor = new PrefsEditor() {
            @Override
            public boolean contains( PrefKey<?> key ) {
                return preferences.contains( key.name );
            }

            @Override
            public <T> T get( PrefKey<T> key ) {
                String text = preferences.getString( key.name, null );
                // A name that was never written gives null instead of a decoded value.
                return text == null ? null : converter.fromText( text, key.type );
            }

            @Override
            public void put( PrefKey<?> key, Object value ) {
                // apply updates the in-memory values at once and writes the file in the
                // background, so a get right after put already sees the new value.
                preferences.edit().putString( key.name, converter.toText( value ) ).apply();
            }
        };
    }

    public static void register( SyncedPrefsEditor editor ) {
        editors.put( editor.tag, editor );
    }

    public static PrefsEditor edit( PrefKey<?> key ) {
        // Tags are tried in list order, so a key tagged "a" and "b" with editors for both is
        // served by the "a" editor.
        for ( String tag : key.tags ) {
            PrefsEditor editor = editors.get( tag );
            if ( editor != null ) {
                return editor;
            }
        }
        return defaultEditor;
    }

    public static boolean contains( PrefKey<?> key ) {
        return edit( key ).contains( key );
    }

    public static <T> T get( PrefKey<T> key ) {
        return edit( key ).get( key );
    }

    public static <T> T get( PrefKey<T> key, T defaultValue ) {
        // Only a key absent from its editor's storage yields defaultValue; contains and get each
        // resolve the editor again.
        return contains( key ) ? get( key ) : defaultValue;
    }

    public static <T> void put( PrefKey<T> key, T value ) {
        edit( key ).put( key, value );
    }
}
