// Stand-in for the outside media player's factory (ExoPlayer 2): it makes a player stand-in.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

/**
 * Unlike ExoPlayer's, the player built here decodes and plays nothing; it only logs calls.
 */
public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance( Context context ) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        return new SimpleExoPlayer( context, new DefaultRenderersFactory( context ), new DefaultTrackSelector( context ),
            new DefaultLoadControl(), DefaultBandwidthMeter.getSingletonInstance( context ),
            new AnalyticsCollector( Clock.DEFAULT ), Clock.DEFAULT, looper );
    }
}
