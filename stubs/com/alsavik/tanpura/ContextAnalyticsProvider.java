// Stand-in for a second outside analytics service: it only logs each event it gets, name and
// params, and sends nothing.
package com.alsavik.tanpura;

import android.content.Context;
import android.util.Log;

public final class ContextAnalyticsProvider implements AnalyticsProvider {
    public ContextAnalyticsProvider( Context context ) {
    }

    @Override
    public void logEvent( AnalyticsEvent event ) {
        Log.i( "AnalyticsService2", event.name + " " + event.params );
    }
}
