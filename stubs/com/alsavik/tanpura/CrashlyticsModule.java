// Stand-in for the crash-reporting service: it keeps the recorded throwables and logs them, and
// sends nothing.
package com.alsavik.tanpura;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording before install throws IllegalStateException in this stub, since only install sets the
 * shared instance.
 */
public final class CrashlyticsModule implements Module {
    private static CrashlyticsModule instance;

    public final CrashReportConfig config;
    public final List<Throwable> recorded = new ArrayList<>();

    public CrashlyticsModule( DataSource dataSource, Cache cache, CrashReportConfig config ) {
        this.config = config;
    }

    @Override
    public void install( Application application ) {
        instance = this;
        Log.i( "CrashReporting", "installed in " + application.getPackageName() );
    }

    public static void ensureInitialized() {
        if ( instance == null ) {
            throw new IllegalStateException( "Crash reporting is not installed" );
        }
    }

    public static CrashlyticsModule getInstance() {
        return instance;
    }

    public static void recordException( Throwable throwable ) {
        ensureInitialized();
        instance.recorded.add( throwable );
        Log.w( "CrashReporting", "recorded", throwable );
    }
}
