// Stand-in for an outside analytics service, made with the app secret: it only logs each event it
// gets, name and params, and sends nothing.
package c.c.a;

import android.app.Application;
import android.util.Log;

import com.alsavik.tanpura.AnalyticsEvent;

public final class d_2 implements c_2 {
    public d_2( Application application, String appSecret ) {
    }

    @Override
    public void logEvent( AnalyticsEvent event ) {
        Log.i( "AnalyticsService", event.name + " " + event.params );
    }
}
