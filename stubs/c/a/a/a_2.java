// Stand-in for the outside sync service's entry point: it hands out a local store in place of
// storage synced between devices.
package c.a.a;

import android.content.Context;

import com.alsavik.tanpura.Prefs;

public final class a_2 {
    public static c_2 a() {
        return new c_2( Prefs.context.getSharedPreferences( "synced_storage", Context.MODE_PRIVATE ) );
    }
}
