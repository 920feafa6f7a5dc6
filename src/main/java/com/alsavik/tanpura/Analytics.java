package com.alsavik.tanpura;

/**
 * Hands each event to every provider given to init.
 */
public final class Analytics {
    private static AnalyticsProvider[] providers = {};

    public static void init( AnalyticsProvider[] providers ) {
        Analytics.providers = providers;
    }

    public static void logEvent( AnalyticsEvent event ) {
        for ( AnalyticsProvider provider : providers ) {
            provider.logEvent( event );
        }
    }
}
