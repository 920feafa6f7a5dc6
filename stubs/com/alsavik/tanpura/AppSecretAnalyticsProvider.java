// Stand-in for an outside analytics service, made with the app secret: it only logs each event it
// gets, name and params, and sends nothing.
package com.alsavik.tanpura;

import android.app.Application;
import android.util.Log;

public final class AppSecretAnalyticsProvider implements AnalyticsProvider {
    public AppSecretAnalyticsProvider( Application application, String appSecret ) {
    }

    @Override
    public void logEvent( AnalyticsEvent event ) {
        Log.i( "AnalyticsService", event.name + " " + event.params );
    }
}
