// Stand-in for the outside media player's bandwidth meter (ExoPlayer 2): it measures nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter {
    public static DefaultBandwidthMeter getSingletonInstance( Context context ) {
        return new DefaultBandwidthMeter();
    }
}
