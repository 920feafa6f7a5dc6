/*
 * Implements a Saaz on one ExoPlayer per instance, with a lazily built media source factory shared
 * by all instances. Speed and pitch go through setPlaybackParameters, which caches the last
 * applied values and skips near-identical updates. Volume changes are stored under volumeKey,
 * applied to the player and published on volumeTopic. startSounds sets the player to repeat mode,
 * prepares the subclass's media source, applies recalculatePlaybackParameters and then starts
 * playback.
 */
package com.alsavik.saaz;

import android.os.Looper;

import com.alsavik.tanpura.Prefs;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.RepeatModeChangedInvocation;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Clock;

public abstract class SaazExoPlayerBased extends Saaz {
    /**
     * Built on the first getMediaSourceFactory call and shared by every instance; Prefs.context
     * must already be set.
     */
    static public ProgressiveMediaSource.Factory emsFactory;
    public final SimpleExoPlayer player;
    public float currentPlayerSpeed = 1.0f;
    public float currentPlayerPitch = 1.0f;

    static public ProgressiveMediaSource.Factory getMediaSourceFactory() {
        if ( emsFactory == null ) {
            DefaultDataSourceFactory dsFactory = new DefaultDataSourceFactory(Prefs.context, "alsavik");

            emsFactory = new ProgressiveMediaSource.Factory(dsFactory, new DefaultExtractorsFactory());
        }

        return emsFactory;
    }

    public SaazExoPlayerBased( String name ) {
        super( name );

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(Prefs.context);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(Prefs.context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(Prefs.context);
        // The player is bound to the constructing thread's looper, or to the main looper when that
        // thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        Clock clock = Clock.DEFAULT;

        player = new SimpleExoPlayer( Prefs.context, renderersFactory, trackSelector, loadControl, bandwidthMeter, analyticsCollector, clock, looper );

        // A saved volume is restored only if one was stored; otherwise the player keeps its
        // default volume.
        if ( Prefs.contains( volumeKey ) ) {
            player.setVolume( Prefs.get( volumeKey ) );
        }
    }

    public void connectMediaSession( MediaSessionConnector mediaSession ) {
        throw new NullPointerException();
    }

    public PlaybackParameters getPlaybackParameters() {
        return player.getPlaybackParameters();
    }

    abstract public MediaSource getMediaSource();

    @Override
    public int getScaledVolume( int maxVolume ) {
        // The volume fraction is scaled and truncated, so 0.5 with maxVolume 15 gives 7.
        return (int)( getVolume() * maxVolume );
    }

    public float getSpeed() {
        return player.getPlaybackParameters().speed;
    }

    /**
     * Returns the current parameters unchanged here; subclasses override it, and startSounds
     * applies whatever it returns.
     */
    public PlaybackParameters recalculatePlaybackParameters() {
        return getPlaybackParameters();
    }

    @Override
    public void setPitch( float pitch ) {
        // Keeps the current speed and replaces only the pitch.
        PlaybackParameters previous = getPlaybackParameters();
        PlaybackParameters newParams = new PlaybackParameters(
            previous.speed,
            pitch,
            false
        );
        setPlaybackParameters( newParams );
    }

    public synchronized boolean setPlaybackParameters( PlaybackParameters params ) {
        if ( params.pitch <= 0 || params.speed <= 0 ) {
            return false;
        }

        // ignore frequent hits
        if ( Math.abs( currentPlayerPitch - params.pitch ) < 0.0001f &&
             Math.abs( currentPlayerSpeed - params.speed ) < 0.0001f
        ) {
            return false;
        }

        // The cache fields change only when parameters are really applied, so they always mirror
        // the last values sent to the player; starting at 1.0 matches the player's default
        // parameters.
        currentPlayerSpeed = params.speed;
        currentPlayerPitch = params.pitch;

        player.setPlaybackParameters(params);

        return true;
    }

    private float getVolume() {
        return player.audioVolume;
    }

    private void setVolume( float volume ) {
        // Changes smaller than 0.0001 are ignored, so no write, player call or event happens for
        // them.
        if ( Math.abs( player.audioVolume - volume ) < 0.0001f ) {
            return;
        }

        Prefs.put( volumeKey, volume );
        player.setVolume( volume );
        volumeTopic.onNext( volume );
    }

    public void setScaledVolume( int value, int maxValue ) {
        // For example, 7 of 14 gives 0.5; the division is done in float, so a maxValue of zero
        // gives Infinity or NaN rather than throwing.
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

        // Keeps the cached pitch, so a speed change never alters the tuning.
        PlaybackParameters speedParams = new PlaybackParameters(
            speed,
            currentPlayerPitch,
            false
        );

        return setPlaybackParameters( speedParams );
    }

    public void startSounds() {
        MediaSource mediaSource = getMediaSource();

        // switch the internal player to repeat mode 1
        player.verifyApplicationThread();
        ExoPlayerImpl playerImpl = player.player;
        // The field is set, the change is posted to the internal player's handler, and listeners
        // are notified, but only when the mode actually differs.
        if (playerImpl.repeatMode != 1) {
            playerImpl.repeatMode = 1;
            playerImpl.internalPlayer.handler.obtainMessage(12, 1, 0).sendToTarget();
            playerImpl.notifyListeners( new RepeatModeChangedInvocation( 1) );
        }

        // Parameters are applied after prepare and before play-when-ready, so playback starts at
        // the recalculated speed.
        player.prepare(mediaSource);
        setPlaybackParameters(recalculatePlaybackParameters());
        player.setPlayWhenReady(true);
    }

    public void stopSounds() {
        player.stop( false );
    }
}
