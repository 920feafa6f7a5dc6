/*
 * Lists 24 semitone pitches from A2 to G4_SHARP, each with a sequential index, a string resource
 * id for its letter name, an octave number, a position within an A-based cycle of 12, and a
 * frequency in hertz. Lookups map an index, a frequency, or a displayed letter plus an octave back
 * to a constant. The all list and the min/max index helpers span only A2 through E4, and the
 * frequency lookup also never yields an entry above E4. Each @SerializedName value equals its
 * constant name, so Gson writes and reads a pitch by that name.
 */
package com.alsavik.model;

import com.alsavik.music.R;
import com.alsavik.tanpura.Prefs;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public enum MusicalScale {
    @SerializedName("A2") A2(0, R.string.note_a, 2, 0, 110.00f),
    @SerializedName("A2_SHARP") A2_SHARP(1, R.string.note_a_sharp, 2, 1, 116.54f),
    @SerializedName("B2") B2(2, R.string.note_b, 2, 2, 123.47f),
    @SerializedName("C3") C3(3, R.string.note_c, 3, 3, 130.81f),
    @SerializedName("C3_SHARP") C3_SHARP(4, R.string.note_c_sharp, 3, 4, 138.59f),
    @SerializedName("D3") D3(5, R.string.note_d, 3, 5, 146.83f),
    @SerializedName("D3_SHARP") D3_SHARP(6, R.string.note_d_sharp, 3, 6, 155.56f),
    @SerializedName("E3") E3(7, R.string.note_e, 3, 7, 164.81f),
    @SerializedName("F3") F3(8, R.string.note_f, 3, 8, 174.61f),
    @SerializedName("F3_SHARP") F3_SHARP(9, R.string.note_f_sharp, 3, 9, 185.00f),
    @SerializedName("G3") G3(10, R.string.note_g, 3, 10, 196.00f),
    @SerializedName("G3_SHARP") G3_SHARP(11, R.string.note_g_sharp, 3, 11, 207.65f),
    @SerializedName("A3") A3(12, R.string.note_a, 3, 0, 220.00f),
    @SerializedName("A3_SHARP") A3_SHARP(13, R.string.note_a_sharp, 3, 1, 233.08f),
    @SerializedName("B3") B3(14, R.string.note_b, 3, 2, 246.94f),
    @SerializedName("C4") C4(15, R.string.note_c, 4, 3, 261.63f),
    @SerializedName("C4_SHARP") C4_SHARP(16, R.string.note_c_sharp, 4, 4, 277.18f),
    @SerializedName("D4") D4(17, R.string.note_d, 4, 5, 293.66f),
    @SerializedName("D4_SHARP") D4_SHARP(18, R.string.note_d_sharp, 4, 6, 311.13f),
    @SerializedName("E4") E4(19, R.string.note_e, 4, 7, 329.63f),
    @SerializedName("F4") F4(20, R.string.note_f, 4, 8, 349.23f),
    @SerializedName("F4_SHARP") F4_SHARP(21, R.string.note_f_sharp, 4, 9, 369.99f),
    @SerializedName("G4") G4(22, R.string.note_g, 4, 10, 392.00f),
    @SerializedName("G4_SHARP") G4_SHARP(23, R.string.note_g_sharp, 4, 11, 415.30f);

    public static List<MusicalScale> all() {
        return MusicalScale.all;
    }

    /**
     * Holds 20 of the 24 constants, A2 to E4 in index order, leaving out F4, F4_SHARP, G4 and
     * G4_SHARP. Arrays.asList gives a fixed-size list, so add or remove through all() throws
     * UnsupportedOperationException.
     */
    public static final List<MusicalScale> all = Arrays.asList(
            MusicalScale.A2, MusicalScale.A2_SHARP, MusicalScale.B2,
            MusicalScale.C3, MusicalScale.C3_SHARP, MusicalScale.D3,
            MusicalScale.D3_SHARP, MusicalScale.E3, MusicalScale.F3,
            MusicalScale.F3_SHARP, MusicalScale.G3, MusicalScale.G3_SHARP,
            MusicalScale.A3, MusicalScale.A3_SHARP, MusicalScale.B3,
            MusicalScale.C4, MusicalScale.C4_SHARP, MusicalScale.D4,
            MusicalScale.D4_SHARP, MusicalScale.E4);

    /**
     * This equals the constant's ordinal, running 0 to 23, which getByIndex relies on when
     * scanning.
     */
    public final int index;
    public final int resId;
    public final float frequency;
    /**
     * The octave number steps up at C rather than at A, so B2 is 2 and C3 is 3. This is why A2 and
     * A3 share a letter but differ here.
     */
    public final int scaleNumber;
    /**
     * Always index modulo 12, so every A entry has 0 and every G-sharp entry has 11. For example,
     * C4 has index 15 and 15 mod 12 = 3.
     */
    public final int n;

    MusicalScale(int index, int resId, int scaleNumber, int n, float frequency) {
        this.index = index;
        this.resId = resId;
        this.scaleNumber = scaleNumber;
        this.n = n;
        this.frequency = frequency;
    }

    /**
     * An index outside 0 to 23 throws AssertionError, unlike the other lookups, which return null
     * or clamp.
     */
    public static MusicalScale getByIndex(int index) {
        for (MusicalScale scale : values()) {
            if (scale.index == index) {
                return scale;
            }
        }
        throw new AssertionError("Unexpected scale: " + index);
    }

    /**
     * Returns 19, which together with getMinScaleIndex's 0 matches the span of the all list rather
     * than the full enum.
     */
    public static int getMaxScaleIndex() {
        return E4.getIndex();
    }

    public static int getMinScaleIndex() {
        return A2.getIndex();
    }

    /**
     * Each threshold sits just below the next pitch's frequency, so a frequency maps to the
     * highest listed pitch at or below it. For example, 120.0 exceeds 116.53 and is at most
     * 123.46, giving A2_SHARP. Anything under 110 clamps to A2, and anything above 329.61 gives
     * E4, because both final branches return E4. A NaN input fails every comparison and also ends
     * at E4.
     */
    public static MusicalScale getMusicalScaleFromFrequency(float frequency) {
        return frequency < A2.frequency ?
                A2 :
                frequency >= A2.frequency && frequency <= 116.53 ?
                        A2 :
                        frequency <= 123.46 ?
                                A2_SHARP :
                                frequency <= 130.80 ?
                                        B2 :
                                        frequency <= 138.58 ?
                                                C3 :
                                                frequency <= 146.82 ?
                                                        C3_SHARP :
                                                        frequency <= 155.55 ?
                                                                D3 :
                                                                frequency <= 164.80 ?
                                                                        D3_SHARP :
                                                                        frequency <= 174.60 ?
                                                                                E3 :
                                                                                frequency <= 184.98 ?
                                                                                        F3 :
                                                                                        frequency <= 195.98 ?
                                                                                                F3_SHARP :
                                                                                                frequency <= 207.64 ?
                                                                                                        G3 :
                                                                                                        frequency <= 219.99 ?
                                                                                                                G3_SHARP :
                                                                                                                frequency <= 233.07 ?
                                                                                                                        A3 :
                                                                                                                        frequency <= 246.93 ?
                                                                                                                                A3_SHARP :
                                                                                                                                frequency <= 261.61 ?
                                                                                                                                        B3 :
                                                                                                                                        frequency <= 277.17 ?
                                                                                                                                                C4 :
                                                                                                                                                frequency <= 293.65 ?
                                                                                                                                                        C4_SHARP :
                                                                                                                                                        frequency <= 311.11 ?
                                                                                                                                                                D4 :
                                                                                                                                                                frequency <= 329.61 ?
                                                                                                                                                                        D4_SHARP :
                                                                                                                                                                        frequency <= 349.21 ?
                                                                                                                                                                                E4 :
                                                                                                                                                                                E4;
    }

    /**
     * Several entries share a resource id (A2 and A3 both use note_a), so the octave number is
     * what picks one. The comparison is an exact, case-sensitive match on localized text and needs
     * Prefs.context. For example, note_c's text with 4 gives C4, and with 5 gives null.
     */
    public static MusicalScale getMusicalScaleFromScaleNumber(String scale, int scaleNumber) {
        for (MusicalScale s : values()) {
            if (s.getDisplayName().toString().equals(scale) && s.getScaleNumber() == scaleNumber) {
                return s;
            }
        }
        return null;
    }

    public CharSequence getDisplayName() {
        // Resolved on every call, so the result follows the current locale of Prefs.context's
        // resources.
        return Prefs.context.getResources().getText(resId);
    }

    public float getFrequency() {
        return frequency;
    }

    public int getIndex() {
        return index;
    }

    public int getN() {
        return n;
    }

    public int getScaleNumber() {
        return scaleNumber;
    }
}
