/*
 * Declares two shared preference keys, the application id in the synced store and the volume.
 */
package com.alsavik.tanpura;

public class AppKeys {
    public static final PrefKey<String> APPLICATION_ID = new PrefKey<>( "applicationId", String.class, true, "synced" );
    public static final PrefKey<Integer> VOLUME = new PrefKey<>( "volume", Integer.class, true );
}
