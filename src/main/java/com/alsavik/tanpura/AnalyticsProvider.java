package com.alsavik.tanpura;

/**
 * An analytics service that Analytics hands each event to.
 */
public interface AnalyticsProvider {
    void logEvent( AnalyticsEvent event );
}
