// Stand-in for the outside media player's analytics collector (ExoPlayer 2): it collects nothing.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.Clock;

public final class AnalyticsCollector {
    public AnalyticsCollector( Clock clock ) {
    }
}
