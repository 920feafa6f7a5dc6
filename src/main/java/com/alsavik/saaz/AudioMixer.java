/*
 * Keeps a static registry of Saaz instruments and the system music-stream volume, and sends pause,
 * resume, stop and pitch changes to every registered Saaz in list order. init must run before any
 * volume method, because it fills the registry and looks up the AudioManager that those methods
 * use. frequencyTopic is published on by other code whenever the tuning frequency changes.
 */
package com.alsavik.saaz;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;


import com.alsavik.model.MusicalScale;
import com.alsavik.tanpura.PrefKey;
import com.alsavik.tanpura.Prefs;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioMixer {

    public static final PrefKey<MusicalScale> SCALE = new PrefKey<>( "scale", MusicalScale.class, true, "synced");
    public static final PublishSubject<Float> frequencyTopic = PublishSubject.create();
    /**
     * Filled only by init, which appends, so calling init twice registers each Saaz twice and fans
     * every call out to it twice.
     */
    public static final List<Saaz> ALL = new ArrayList<>();
    /**
     * Stays null until init runs, so the stream volume methods throw NullPointerException if
     * called first.
     */
    public static AudioManager audioManager;

    public static Iterable<Saaz> all() {
        return ALL;
    }

    public static int getStreamMaxVolume() {
        return audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
    }

    public static int getStreamVolume() {
        return audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
    }

    public static void init( Saaz... saaz ) {
        ALL.addAll( Arrays.asList( saaz ) );
        audioManager = (AudioManager) Prefs.context.getSystemService( Context.AUDIO_SERVICE );
    }

    public static boolean isAnySaazPlaying() {
        for ( Saaz s : ALL ) {
            if ( s.isPlaying() )
                return true;
        }

        return false;
    }

    public static void pauseAll() {
        for ( Saaz s : ALL ) {
            s.pausePlayer();
        }
    }

    /**
     * The loop never breaks early, so every paused Saaz is resumed; the result is true when at
     * least one was PAUSED and got resumed, and false when all were already playing or stopped.
     */
    public static boolean resumeAll() {
        boolean anyPlaying = false;

        for ( Saaz s : ALL ) {
            boolean resumed = s.resumePlayer();

            if ( resumed || anyPlaying ) {
                anyPlaying = true;
            }
        }

        return anyPlaying;
    }

    public static void setPitch( float pitch ) {
        // Zero or negative pitch is dropped here, before it reaches any Saaz.
        if ( pitch <= 0 ) {
            return;
        }

        for ( Saaz s : ALL ) {
            s.setPitch( pitch );
        }
    }

    public static void setStreamVolume( int value ) {
        try {
            audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, value, 0 );
        }
        catch ( SecurityException e ) {
            Toast.makeText( Prefs.context, "Please grant Android permission STATUS_BAR_SERVICE to adjust volume", Toast.LENGTH_SHORT ).show();
        }
    }

    public static void stopAll() {
        for ( Saaz s : ALL ) {
            s.stop();
        }
    }
}
