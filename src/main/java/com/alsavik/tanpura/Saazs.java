/*
 * Owns the single Tanpura instance and the stored tuning frequency. The gap between that frequency
 * and the chosen scale's base frequency is turned by getPitch into a pitch factor, which
 * AudioMixer sends to every registered Saaz. init registers the Tanpura with the mixer, stores the
 * base frequency of C3 if no frequency is stored yet, and applies the pitch.
 */
package com.alsavik.tanpura;

import com.alsavik.model.MusicalScale;
import com.alsavik.saaz.AudioMixer;

public class Saazs {
	/**
	 * Built during class initialization from the stored scale, defaulting to C3, so Prefs must be
	 * usable before Saazs is first touched.
	 */
	public static final Tanpura TANPURA =
		new Tanpura( "TANPURA", Prefs.get( AudioMixer.SCALE, MusicalScale.C3 ) );
	public static final PrefKey<Float> FREQUENCY = new PrefKey<>( "frequency", Float.class, true, "synced" );

    public static void changeScale( MusicalScale scale, float freq ) {
        if ( scale == null ) {
            return;
        }

        Prefs.put( AudioMixer.SCALE, scale );

        float offset = 0;

        // A freq of 0 means use the scale's own frequency; for example, if the scale reports 130
        // and freq is 133, the offset is 3.
        if ( freq != 0 ) {
            offset = freq - scale.getFrequency();
        }

        TANPURA.setScale( scale, offset );

        if ( freq == 0 ) {
            freq = scale.getFrequency();
        }

        setCurrentFrequency( freq );
    }

	public static float getCurrentFrequency() {
		return Prefs.get( FREQUENCY, 1.0f );
	}

    public static int getCurrentSpeed() {
        return Prefs.get( Tanpura.BPM, 0 );
    }

	public static int getMaxScaleIndex() {
		return MusicalScale.B3.getIndex();
	}

    public static int getMinScaleIndex() {
		return MusicalScale.C3.getIndex();
    }

	public static void init() {
		AudioMixer.init( TANPURA );

		// The default is written only when nothing is stored, so a saved tuning survives restarts.
		if ( ! Prefs.contains( FREQUENCY ) ) {
			setCurrentFrequency( MusicalScale.C3.getFrequency() );
		}

        setPitch();
	}

	public static void setCurrentFrequency( float frequency ) {
		// A value within 0.0001 of the stored one is ignored; otherwise it is stored, the pitch is
		// recomputed and the value is published.
		if (
			Prefs.contains( FREQUENCY ) &&
			Math.abs( Prefs.get( FREQUENCY ) - frequency ) < 0.0001f
		) {
			return;
		}

        Prefs.put( FREQUENCY, frequency );
        setPitch();
        AudioMixer.frequencyTopic.onNext( frequency );
	}

	public static void setPitch() {
        float scaleFrequency = Prefs
            .get( AudioMixer.SCALE, MusicalScale.C3 )
            .getFrequency();

        float freqDiff = getCurrentFrequency() - scaleFrequency;
        AudioMixer.setPitch( getPitch( freqDiff ) );
    }

    /**
     * Each unit of difference moves the pitch by half a percent, clamped to plus or minus 4
     * percent: a difference of 3 gives 1.015, 10 gives 1.04, and -8 gives 0.96, which the formula
     * also yields at that edge.
     */
    public static float getPitch( float freqDiff ) {
		if ( freqDiff > 0 ) {
		    if ( freqDiff < 8 ) {
                return 1 + freqDiff/2/100;
            }

            return 1 + 4/100f;
        }
        else if ( freqDiff < 0 ) {
            if ( freqDiff > -8 ) {
                return 1 + freqDiff/2/100;
            }

            return 1 - 4/100f;
        }

        return 1;
    }
}
