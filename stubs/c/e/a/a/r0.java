// Stand-in for the outside media player (ExoPlayer 2's simple player): it decodes and sounds
// nothing. It keeps what it is told (the prepared source, play-when-ready, volume, playback
// parameters), lets the position grow with the clock while playing, opens the prepared asset so
// that a missing one fails, and logs each call.
package c.e.a.a;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import c.e.a.a.c1.p;
import c.e.a.a.e1.c_2;
import c.e.a.a.g1.o;
import c.e.a.a.h1.f_2;
import c.e.a.a.u0.a_2;

import java.io.IOException;

public final class r0 {
    static final String TAG = "PlayerStandIn";

    private final Context context;
    public final z c_4;
    /** The volume, 0 to 1. */
    public float x = 1f;
    private j0 parameters = new j0( 1f, 1f, false );
    private p source;
    private boolean playWhenReady;
    private long positionMs;
    private long startedAt;

    public r0( Context context, v renderersFactory, c_2 trackSelector, t loadControl, o bandwidthMeter,
               a_2 analyticsCollector, f_2 clock, Looper looper ) {
        this.context = context;
        this.c_4 = new z( looper );
    }

    /** Sets the volume. */
    public void a( float volume ) {
        x = volume;
        Log.i( TAG, "volume " + volume );
    }

    /** Sets the playback parameters. */
    public void a( j0 parameters ) {
        this.parameters = parameters;
        Log.i( TAG, "speed " + parameters.a + " pitch " + parameters.b );
    }

    /** Prepares the source: its asset must open. The position starts again. */
    public void a( p source ) {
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

    /** Stops: the source is dropped and the position kept. */
    public void a( boolean reset ) {
        positionMs = i();
        source = null;
        playWhenReady = false;
        Log.i( TAG, "stop" );
    }

    /** Plays when ready, or pauses. */
    public void b( boolean playWhenReady ) {
        positionMs = i();
        startedAt = SystemClock.uptimeMillis();
        this.playWhenReady = playWhenReady;
        Log.i( TAG, playWhenReady ? "play" : "pause" );
    }

    /** The position in ms. */
    public long i() {
        return playWhenReady && source != null ? positionMs + SystemClock.uptimeMillis() - startedAt : positionMs;
    }

    /** The playback parameters. */
    public j0 l() {
        return parameters;
    }

    /** The real player checks its thread here; this one has nothing to check. */
    public void n() {
    }
}
