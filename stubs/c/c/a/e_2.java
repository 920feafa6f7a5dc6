// Stand-in for a second outside analytics service: it only logs each event it gets, name and
// params, and sends nothing.
package c.c.a;

import android.content.Context;
import android.util.Log;

import com.alsavik.tanpura.AnalyticsEvent;

public final class e_2 implements c_2 {
    public e_2( Context context ) {
    }

    @Override
    public void logEvent( AnalyticsEvent event ) {
        Log.i( "AnalyticsService2", event.name + " " + event.params );
    }
}
