// Stand-in for the outside media player (ExoPlayer 2's simple player): it decodes and sounds
// nothing. It keeps what it is told (the prepared source, play-when-ready, volume, playback
// parameters), lets the position grow with the clock while playing, opens the prepared asset so
// that a missing one fails, and logs each call.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.io.IOException;

public final class SimpleExoPlayer {
    static final String TAG = "PlayerStandIn";

    private final Context context;
    public final ExoPlayerImpl player;
    /** The volume, 0 to 1. */
    public float audioVolume = 1f;
    private PlaybackParameters parameters = new PlaybackParameters( 1f, 1f, false );
    private MediaSource source;
    private boolean playWhenReady;
    private long positionMs;
    private long startedAt;

    public SimpleExoPlayer( Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                            DefaultLoadControl loadControl, DefaultBandwidthMeter bandwidthMeter,
                            AnalyticsCollector analyticsCollector, Clock clock, Looper looper ) {
        this.context = context;
        this.player = new ExoPlayerImpl( looper );
    }

    public void setVolume( float volume ) {
        audioVolume = volume;
        Log.i( TAG, "volume " + volume );
    }

    public void setPlaybackParameters( PlaybackParameters parameters ) {
        this.parameters = parameters;
        Log.i( TAG, "speed " + parameters.speed + " pitch " + parameters.pitch );
    }

    /** Its asset must open. The position starts again. */
    public void prepare( MediaSource source ) {
        String asset = source.uri().getPath().substring( 1 );
        try {
            context.getAssets().open( asset ).close();
        }
        catch ( IOException e ) {
            throw new IllegalStateException( "No asset " + asset, e );
        }
        this.source = source;
        positionMs = 0;
        startedAt = SystemClock.uptimeMillis();
        Log.i( TAG, "prepare asset " + asset );
    }

    /** The source is dropped and the position kept. */
    public void stop( boolean reset ) {
        positionMs = getCurrentPosition();
        source = null;
        playWhenReady = false;
        Log.i( TAG, "stop" );
    }

    /** Plays when ready, or pauses. */
    public void setPlayWhenReady( boolean playWhenReady ) {
        positionMs = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        Log.i( TAG, playWhenReady ? "play" : "pause" );
    }

    /** In ms. */
    public long getCurrentPosition() {
        return playWhenReady && source != null ? positionMs + SystemClock.uptimeMillis() - startedAt : positionMs;
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    /** The real player checks its thread here; this one has nothing to check. */
    public void verifyApplicationThread() {
    }
}
