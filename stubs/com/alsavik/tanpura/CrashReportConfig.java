// Stand-in for the crash-reporting service's configuration: it keeps the custom keys and logs
// each one set.
package com.alsavik.tanpura;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class CrashReportConfig {
    public final Map<String, String> customKeys = new HashMap<>();

    public CrashReportConfig( float sampleRate, String userId, String endpoint, boolean debug ) {
    }

    public void setCustomKey( String key, String value ) {
        customKeys.put( key, value );
        Log.i( "CrashReporting", "key " + key + " = " + value );
    }
}
