// Stand-in for the outside sync service's key-value store: kept in a local SharedPreferences
// file, with nothing sent anywhere.
package com.alsavik.tanpura;

import android.content.SharedPreferences;

public final class SyncedStorage {
    private final SharedPreferences preferences;

    public SyncedStorage( SharedPreferences preferences ) {
        this.preferences = preferences;
    }

    public boolean contains( String key ) {
        return preferences.contains( key );
    }

    public String get( String key ) {
        return preferences.getString( key, null );
    }

    public void put( String key, String value ) {
        preferences.edit().putString( key, value ).apply();
    }
}
