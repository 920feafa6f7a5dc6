/*
 * Plays a tanpura drone from a bundled audio clip chosen by the current notes and BPM, restarting
 * the clip by alternating between two toggle players. A poll every 100 ms switches to the other
 * player once the sounding one passes a tempo-dependent length, and starts the clip again on it.
 * Swar, jora and BPM are stored in Prefs, and each setter restarts playback through reset while
 * playing. Speed comes from the BPM band, while pitch is read from the inherited base player,
 * where the mixer sets it.
 */
package com.alsavik.tanpura;

import android.net.Uri;
import android.os.Handler;

import com.alsavik.model.MusicalNote;
import com.alsavik.model.MusicalScale;
import com.alsavik.saaz.Saaz;
import com.alsavik.saaz.SaazExoPlayerBased;
import com.alsavik.tanpura.model.AudioFilter;
import com.alsavik.tanpura.model.TanpuraJora;
import com.alsavik.tanpura.model.TanpuraNote;
import com.alsavik.tanpura.model.TanpuraSelection;
import com.alsavik.tanpura.model.TanpuraSwar;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class Tanpura extends SaazExoPlayerBased {
	public static final PrefKey<Integer> BPM = new PrefKey<>( "tanpura_bpm", Integer.class, true );
	public static final PrefKey<TanpuraSwar> SWAR = new PrefKey<>( "tanpura_swar", TanpuraSwar.class, true );
	public static final PrefKey<TanpuraJora> JORA = new PrefKey<>( "tanpura_jora", TanpuraJora.class, true );
	/**
	 * BPM bands: up to 26 is low, up to 52 is mid, and anything above is high; each band picks the
	 * note length, the clip length and the speed offset.
	 */
	public static final int BPM_LOW = 26;
	public static final int BPM_MID = 52;
	public static final int AUDIO_LENGTH_LOW_TEMPO = 3400;
	public static final int AUDIO_LENGTH_MID_TEMPO = 2000;
	public static final int AUDIO_LENGTH_HIGH_TEMPO = 1400;

	public final TanpuraNotesMap notesMap;
    public TanpuraSelection current;
	public SimpleExoPlayer togglePlayer1 = ExoPlayerFactory.newSimpleInstance( Prefs.context );
	public SimpleExoPlayer togglePlayer2 = ExoPlayerFactory.newSimpleInstance( Prefs.context );
	/**
	 * This field hides the inherited player: here it means the toggle player now sounding, while
	 * super.player is the base player that the inherited pitch and volume code acts on.
	 */
	public SimpleExoPlayer player = togglePlayer1;
	/**
	 * The no-argument Handler binds to the constructing thread's looper, so the polling runs on
	 * that thread.
	 */
	public Handler audioHandler = new Handler();

	public AudioFilter audioFilter;
	public float frequencyOffset;

	public Tanpura( String name, MusicalScale scale ) {
		super( name );
		TanpuraSwar swar = Prefs.get( SWAR, TanpuraSwar.PA );
		TanpuraJora jora = Prefs.get( JORA, TanpuraJora.MALE );
		notesMap = new TanpuraNotesMap( scale, swar, jora );
		current = new TanpuraSelection(
			swar,
			jora,
			getBpm()
		);
		audioFilter = new AudioFilter();
	}

	/**
	 * Gives the BPM's position within its band: 20 gives 20, 45 gives 19 and 60 gives 8.
	 */
	private int adjustBpm() {
		if ( getBpm() <= BPM_LOW ) {
			return getBpm();
		}

		if ( getBpm() <= BPM_MID ) {
			return getBpm() - BPM_LOW;
		}

		return getBpm() - BPM_MID;
	}

	private int getNoteLength() {
		if ( getBpm() <= BPM_LOW ) {
			return 850;
		}

		if ( getBpm() <= BPM_MID ) {
			return 500;
		}

		return 350;
	}

	/**
	 * The volume is copied from whichever toggle player is current, which is the same player after
	 * a swap.
	 */
	private void playString( SimpleExoPlayer player ) {
		player.prepare( getMediaSource() );
		player.setPlaybackParameters( recalculatePlaybackParameters() );
		player.setVolume( this.player.audioVolume );
		player.setPlayWhenReady(true);
	}

	// swaps to the other player once the current clip has played past its length, polling every 100 ms
	private void startPlayerUpdater() {
		if ( isPlaying() ) {
			int audioLength;

			// Clip lengths are in milliseconds, compared with the player position; for example,
			// BPM 45 falls in the mid band and gives 2000.
			if ( getBpm() <= BPM_LOW ) {
			    audioLength = AUDIO_LENGTH_LOW_TEMPO;
            }
			else if ( getBpm() <= BPM_MID ) {
			    audioLength = AUDIO_LENGTH_MID_TEMPO;
            }
			else {
			    audioLength = AUDIO_LENGTH_HIGH_TEMPO;
            }

			if ( player.getCurrentPosition() > audioLength ) {
				float currentVolume = player.audioVolume;

				if ( player.equals( togglePlayer1 ) ) {
					player = togglePlayer2;
				}
				else {
					player = togglePlayer1;
				}

				player.setVolume( currentVolume );
				playString( player );
			}

            // On every tick the sounding player is reset to half the stored volume, matching the
            // halving in setScaledVolume.
            player.setVolume( Prefs.get( volumeKey ) / 2) ;
			// The loop re-posts itself only while playing, so it ends on the first tick after the
			// status leaves PLAYING.
			audioHandler.postDelayed( audioHandlerRunnable, 100 );
		}
	}

	/**
	 * A single Runnable instance, so removeCallbacks in startSounds can cancel a pending tick.
	 */
	public final Runnable audioHandlerRunnable = this::startPlayerUpdater;

    public int getBpm() {
        // Defaults to 45, which falls in the mid band, when no BPM is stored.
        return Prefs.contains( BPM ) ? Prefs.get( BPM ) : 45;
    }

    public TanpuraSelection getCurrent() {
		// Returns null while not playing.
		return isPlaying() ?
			new TanpuraSelection(
				getSwar(),
				getJora(),
				getBpm()
			) : null;
	}

	/**
	 * With a 500 ms note length, positions from 1 to 999 give 0, from 1001 to 1499 give 1, and
	 * from 1501 to 1999 give 2; zero, exact boundaries and anything later give 3.
	 */
	public int getCurrentString() {
		long time = player.getCurrentPosition();

		int jawariTimeLength = getNoteLength();

		if ( jawariTimeLength*0 < time && time < jawariTimeLength*2 ) {
			return 0;
		}

		if ( jawariTimeLength*2 < time && time < jawariTimeLength*3 ) {
			return 1;
		}

		if ( jawariTimeLength*3 < time && time < jawariTimeLength*4 ) {
			return 2;
		}

		return 3;
	}

	public TanpuraJora getJora() {
		return notesMap.getJora();
	}

	@Override
	public MediaSource getMediaSource() {
        // requireNonNull throws if the filter finds no clip for the current notes and BPM.
        String uri = "/audio/tanpura/" + Objects.requireNonNull( audioFilter.getAudio( getTanpuraNotes(), getBpm() ) );
		ProgressiveMediaSource.Factory emsFactory = SaazExoPlayerBased.getMediaSourceFactory();

		return new ProgressiveMediaSource( Uri.parse( "asset://" + uri ), emsFactory.dataSourceFactory, emsFactory.extractorsFactory,
			emsFactory.drmSessionManager, emsFactory.loadErrorHandlingPolicy, null, emsFactory.continueLoadingCheckIntervalBytes, null );
	}

	public List<MusicalNote> getStringMusicalNotes() {
        TanpuraSwar swar = getSwar();
        TanpuraJora jora = getJora();

        // String 1 comes from the swar and strings 2 to 4 from the jora.
        return Arrays.asList(
            swar.getNote(),
            jora.getString2(),
            jora.getString3(),
            jora.getString4()
        );
    }

	public TanpuraSwar getSwar() {
		return notesMap.getSwar();
	}

	public TanpuraNote getTanpuraNotes() {
		return notesMap.getTanpuraNotes();
	}

    public void play( TanpuraSelection s ) {
        if ( s != null ) {
            select( s );
            startSounds();
        }
    }

	@Override
	public PlaybackParameters recalculatePlaybackParameters() {
		float speed = getSpeed();
		// For example, BPM 45 gives adjustBpm 19 and a speed of 0.8 + 0.285 = 1.085, while BPM 26
		// gives 1.19.
		float newSpeed =
			0.8f +
			0.015f * adjustBpm();

		// The mixer sets the pitch on the base player; the toggle player that sounds takes it from
		// there.
		float pitch = super.player.getPlaybackParameters().pitch;

		return new PlaybackParameters( newSpeed, pitch, false);
	}

	public void reset() {
        // Does nothing while stopped, so a change made then only takes effect at the next play.
        if ( isPlaying() ) {
            stop();
            play();
        }
    }

	/**
	 * setSwar and setJora each call reset, so while playing, playback restarts up to three times.
	 */
	public void select( TanpuraSelection s ) {
        if ( s != null ) {
            setBpm( s.getBpm() );
            setSwar( s.getSwar() );
            setJora( s.getJora() );
            reset();
        }
    }

	/**
	 * Returns false without any change when the BPM is the same; otherwise it stores the BPM and
	 * derives a speed through the selection built at construction.
	 */
	public boolean setBpm( int value ) {
		if ( getBpm() == value ) {
			return false;
		}

		Prefs.put( BPM, value );

		setSpeed(
            current.getPlaybackSpeed( value )
        );

		return true;
	}

	public void setJora( TanpuraJora value ) {
		notesMap.setJora( value );
		Prefs.put( JORA, value );
		reset();
	}

	public void setScale( MusicalScale value, float freqOffset ) {
		notesMap.setScale( value );
		this.frequencyOffset = freqOffset;
		reset();
	}

	@Override
	public void setScaledVolume( int value, int maxValue ) {
		player.setVolume( (float) value / 2 / maxValue );
		Prefs.put( volumeKey, (float) value / maxValue );
	}

	public void setSwar( TanpuraSwar value ) {
		notesMap.setSwar( value );
		Prefs.put( SWAR, value );
		reset();
	}

	@Override
	public void startSounds() {
		// The status must be PLAYING before startPlayerUpdater runs, because it polls only while
		// playing, and removing pending callbacks keeps a single poll chain.
		setPlayStatus( Saaz.PlayStatus.PLAYING );
		playString( player );
		audioHandler.removeCallbacks( audioHandlerRunnable );
		startPlayerUpdater();
	}

	@Override
	public void stopSounds() {
	    // Stops the base player and both toggle players; the sounding player is one of the two
	    // toggles, so the last call repeats one of them.
	    super.stopSounds();
		togglePlayer1.stop( false );
		togglePlayer2.stop( false );
		player.stop( false );
	}

	public MusicalNote string1() {
		return getSwar().getNote();
	}

    public MusicalNote string2() {
        return getJora().getString2();
    }

	public MusicalNote string3() {
        return getJora().getString3();
    }

    public MusicalNote string4() {
        return getJora().getString4();
    }

	/**
	 * stopSounds leaves the status alone and startSounds sets it to PLAYING, so this restarts and
	 * leaves the tanpura marked as playing.
	 */
	public void updateSounds() {
		stopSounds();
		startSounds();
	}

	@Override
	public void play() {
		startSounds();
	}
}
