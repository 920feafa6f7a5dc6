package com.alsavik.tanpura;

/**
 * Hands each event to every provider given to init.
 */
public final class Analytics {
    private static c.c.a.c_2[] providers = {};

    public static void init( c.c.a.c_2[] providers ) {
        Analytics.providers = providers;
    }

    public static void logEvent( AnalyticsEvent event ) {
        for ( c.c.a.c_2 provider : providers ) {
            provider.logEvent( event );
        }
    }
}
