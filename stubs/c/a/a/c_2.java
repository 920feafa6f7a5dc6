// Stand-in for the outside sync service's key-value store: kept in a local SharedPreferences
// file, with nothing sent anywhere.
package c.a.a;

import android.content.SharedPreferences;

public final class c_2 {
    private final SharedPreferences preferences;

    public c_2( SharedPreferences preferences ) {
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
