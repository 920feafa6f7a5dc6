// Stand-in for the outside sync service's entry point: it hands out a local store in place of
// storage synced between devices.
package com.alsavik.tanpura;

import android.content.Context;

public final class SyncService {
    public static SyncedStorage getStorage() {
        return new SyncedStorage( Prefs.context.getSharedPreferences( "synced_storage", Context.MODE_PRIVATE ) );
    }
}
