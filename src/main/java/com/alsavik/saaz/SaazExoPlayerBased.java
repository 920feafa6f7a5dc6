package com.alsavik.saaz;

import android.os.Looper;

import c.e.a.a.c1.p;
import c.e.a.a.c1.s;
import c.e.a.a.e1.c_2;
import c.e.a.a.g1.o;
import c.e.a.a.g1.q;
import c.e.a.a.h1.e_2;
import c.e.a.a.h1.f_2;
import c.e.a.a.j0;
import c.e.a.a.m;
import c.e.a.a.r0;
import c.e.a.a.t;
import c.e.a.a.u0.a_2;
import c.e.a.a.v;
import c.e.a.a.z;
import com.alsavik.tanpura.Prefs;

public abstract class SaazExoPlayerBased extends Saaz {
    static public s.a_2 emsFactory;
    public final r0 player;
    public float currentPlayerSpeed = 1.0f;
    public float currentPlayerPitch = 1.0f;

    static public s.a_2 getMediaSourceFactory() {
        // Built on first use and then shared by every instance.
        if ( emsFactory == null ) {
            q dsFactory = new q(Prefs.context, "alsavik");

            emsFactory = new s.a_2(dsFactory, new c.e.a.a.z0.f_2());
        }

        return emsFactory;
    }

    public SaazExoPlayerBased( String name ) {
        super( name );

        v renderersFactory = new v(Prefs.context);
        c_2 trackSelector = new c_2(Prefs.context);
        t loadControl = new t();
        o bandwidthMeter = o.a(Prefs.context);
        // The player is bound to the constructing thread's looper. It falls back to the main
        // looper when that thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        a_2 analyticsCollector = new a_2(f_2.a);
        f_2 clock = f_2.a;

        e_2.d( true );
        player = new r0( Prefs.context, renderersFactory, trackSelector, loadControl, bandwidthMeter, analyticsCollector, clock, looper );

        if ( Prefs.contains( volumeKey ) ) {
            player.a( Prefs.get( volumeKey ) );
        }
    }

    public void connectMediaSession( c.e.a.a.y0.a.a_2 mediaSession ) {
        throw new NullPointerException();
    }

    public j0 getPlaybackParameters() {
        return player.l();
    }

    abstract public p getMediaSource();

    @Override
    public int getScaledVolume( int maxVolume ) {
        // Truncates toward zero, e.g. volume 0.5 with maxVolume 15 gives 7.
        return (int)( getVolume() * maxVolume );
    }

    public float getSpeed() {
        return player.l().a;
    }

    public j0 recalculatePlaybackParameters() {
        return getPlaybackParameters();
    }

    @Override
    public void setPitch( float pitch ) {
        // Keeps the current speed and replaces only the pitch.
        j0 previous = getPlaybackParameters();
        j0 newParams = new j0(
            previous.a,
            pitch,
            false
        );
        setPlaybackParameters( newParams );
    }

    public synchronized boolean setPlaybackParameters( j0 params ) {
        // Returns true only when new parameters reach the player. Non-positive values are
        // rejected. currentPlayerSpeed and currentPlayerPitch hold what was last sent here, not
        // what the player reports.
        if ( params.b <= 0 || params.a <= 0 ) {
            return false;
        }

        // ignore frequent hits
        if ( Math.abs( currentPlayerPitch - params.b ) < 0.0001f &&
             Math.abs( currentPlayerSpeed - params.a ) < 0.0001f
        ) {
            return false;
        }

        currentPlayerSpeed = params.a;
        currentPlayerPitch = params.b;

        player.a(params);

        return true;
    }

    private float getVolume() {
        return player.x;
    }

    private void setVolume( float volume ) {
        // A change under 0.0001 is skipped, so nothing is stored and volumeTopic is not fired.
        if ( Math.abs( player.x - volume ) < 0.0001f ) {
            return;
        }

        Prefs.put( volumeKey, volume );
        player.a( volume );
        volumeTopic.onNext( volume );
    }

    public void setScaledVolume( int value, int maxValue ) {
        // Float division, e.g. 7 of 14 gives 0.5. A maxValue of 0 does not throw; the result is
        // Infinity or NaN.
        setVolume( (float) value / maxValue );
    }

    public boolean setSpeed( float speed ) {
        // Zero or negative speed pauses a playing player, as pausePlayer does, and returns false.
        if ( speed <= 0 ) {
            pausePlayer();
            return false;
        }

        // ignore frequent hits
        if ( Math.abs( speed - currentPlayerSpeed ) < 0.0001f ) {
            return false;
        }

        // Keeps the last applied pitch and changes only the speed.
        j0 speedParams = new j0(
            speed,
            currentPlayerPitch,
            false
        );

        return setPlaybackParameters( speedParams );
    }

    public void startSounds() {
        p mediaSource = getMediaSource();

        // switch the internal player to repeat mode 1
        r0 player = this.player;
        player.n();
        z internalPlayer = player.c_4;
        if (internalPlayer.l != 1) {
            internalPlayer.l = 1;
            internalPlayer.e.h.a(12, 1, 0).sendToTarget();
            internalPlayer.a( new m( 1) );
        }

        this.player.a(mediaSource);
        // This goes through setPlaybackParameters, so nothing is re-sent when speed and pitch
        // match the last applied values.
        setPlaybackParameters(recalculatePlaybackParameters());
        this.player.b(true);
    }

    public void stopSounds() {
        player.a( false );
    }
}
