package c.c.a;

import com.alsavik.tanpura.AnalyticsEvent;

/**
 * An analytics service that Analytics hands each event to.
 */
public interface c_2 {
    void logEvent( AnalyticsEvent event );
}
