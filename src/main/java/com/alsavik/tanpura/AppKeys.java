package com.alsavik.tanpura;

import c.f.a.c_2;

/**
 * APPLICATION_ID carries the same "synced" tag that AnalyticsUtils passes to storage.
 */
public class AppKeys {
    public static final c_2<String> APPLICATION_ID = new c_2<>( "applicationId", String.class, true, "synced" );
    public static final c_2<Integer> VOLUME = new c_2<>( "volume", Integer.class, true );
}
