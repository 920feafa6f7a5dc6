/*
 * Turns a chosen scale and swar into one tanpura note, and that note into the Uri of an audio
 * asset. Both lookup tables are built once, when the object is constructed, and are never changed
 * afterwards. The scale and swar are mutable properties, and tanpuraNotes reads them on every
 * access, so a caller can change them and read again without building a new object. The result of
 * tanpuraNotes is meant to be passed to audioUri, which returns the asset location of the sound to
 * play.
 */
package com.alsavik.tanpura

import android.net.Uri
import com.alsavik.model.MusicalScale
import com.alsavik.tanpura.model.TanpuraJora
import com.alsavik.tanpura.model.TanpuraNote
import com.alsavik.tanpura.model.TanpuraSwar
import java.util.Arrays
import java.util.HashMap

/**
 * All three constructor parameters are var properties, so assigning a new scale or swar takes
 * effect the next time tanpuraNotes is read.
 */
class TanpuraNotesMap(
    var scale: MusicalScale, var swar: TanpuraSwar, var jora: TanpuraJora
) {

    // Create the Map
    private val scaleToNotesMap: Map<MusicalScale, List<TanpuraNote>> =
        createMusicalScaleToNotesMap()

    /**
     * Built in the initializer after scaleToNotesMap; neither builder reads the other map, so
     * their order does not matter.
     */
    private val notesToAudioUriMap: Map<TanpuraNote, Uri> = createNotesToAudioUriMap()

    /**
     * This map of following kind
     * C3 -> { Pa, Ma } | C#3 -> { Pa, Ma } | D3 -> { Pa, Ma }
     */
    private fun createMusicalScaleToNotesMap(): Map<MusicalScale, List<TanpuraNote>> {
        // Every list stores the PA note at index 0 and the MA note at index 1, and tanpuraNotes
        // depends on that order. There are 24 keys: all twelve semitones of octave 3, A2 to B2,
        // and C4 to G#4. Any scale outside these keys has no entry.
        val map: MutableMap<MusicalScale, List<TanpuraNote>> = HashMap()
        map[MusicalScale.C3] = Arrays.asList(TanpuraNote.PA_C3, TanpuraNote.MA_C3)
        map[MusicalScale.C3_SHARP] = Arrays.asList(TanpuraNote.PA_C_SHARP3, TanpuraNote.MA_C_SHARP3)
        map[MusicalScale.D3] = Arrays.asList(TanpuraNote.PA_D3, TanpuraNote.MA_D3)
        map[MusicalScale.D3_SHARP] = Arrays.asList(TanpuraNote.PA_D_SHARP3, TanpuraNote.MA_D_SHARP3)
        map[MusicalScale.E3] = Arrays.asList(TanpuraNote.PA_E3, TanpuraNote.MA_E3)
        map[MusicalScale.F3] = Arrays.asList(TanpuraNote.PA_F3, TanpuraNote.MA_F3)
        map[MusicalScale.F3_SHARP] = Arrays.asList(TanpuraNote.PA_F_SHARP3, TanpuraNote.MA_F_SHARP3)
        map[MusicalScale.G3] = Arrays.asList(TanpuraNote.PA_G3, TanpuraNote.MA_G3)
        map[MusicalScale.G3_SHARP] = Arrays.asList(TanpuraNote.PA_G_SHARP3, TanpuraNote.MA_G_SHARP3)
        map[MusicalScale.A3] = Arrays.asList(TanpuraNote.PA_A3, TanpuraNote.MA_A3)
        map[MusicalScale.A3_SHARP] = Arrays.asList(TanpuraNote.PA_A_SHARP3, TanpuraNote.MA_A_SHARP3)
        map[MusicalScale.B3] = Arrays.asList(TanpuraNote.PA_B3, TanpuraNote.MA_B3)

        // Octave 2 has only these three scales; lower ones such as G2 have no entry.
        map[MusicalScale.A2] = Arrays.asList(TanpuraNote.PA_A2, TanpuraNote.MA_A2)
        map[MusicalScale.A2_SHARP] = Arrays.asList(TanpuraNote.PA_A_SHARP2, TanpuraNote.MA_A_SHARP2)
        map[MusicalScale.B2] = Arrays.asList(TanpuraNote.PA_B2, TanpuraNote.MA_B2)

        // Octave 4 stops at G#4; A4 to B4 have no entry here, although the audio map still holds
        // sounds for those notes.
        map[MusicalScale.C4] = Arrays.asList(TanpuraNote.PA_C4, TanpuraNote.MA_C4)
        map[MusicalScale.C4_SHARP] = Arrays.asList(TanpuraNote.PA_C_SHARP4, TanpuraNote.MA_C_SHARP4)
        map[MusicalScale.D4] = Arrays.asList(TanpuraNote.PA_D4, TanpuraNote.MA_D4)
        map[MusicalScale.D4_SHARP] = Arrays.asList(TanpuraNote.PA_D_SHARP4, TanpuraNote.MA_D_SHARP4)
        map[MusicalScale.E4] = Arrays.asList(TanpuraNote.PA_E4, TanpuraNote.MA_E4)
        map[MusicalScale.F4] = Arrays.asList(TanpuraNote.PA_F4, TanpuraNote.MA_F4)
        map[MusicalScale.F4_SHARP] = Arrays.asList(TanpuraNote.PA_F_SHARP4, TanpuraNote.MA_F_SHARP4)
        map[MusicalScale.G4] = Arrays.asList(TanpuraNote.PA_G4, TanpuraNote.MA_G4)
        map[MusicalScale.G4_SHARP] = Arrays.asList(TanpuraNote.PA_G_SHARP4, TanpuraNote.MA_G_SHARP4)
        return map
    }

    private fun createNotesToAudioUriMap(): Map<TanpuraNote, Uri> {
        // Holds all twelve semitones of octaves 2, 3 and 4 for both MA and PA, which makes 72
        // entries. Every note that scaleToNotesMap can return is among them, so a note from
        // tanpuraNotes always resolves in audioUri.
        val map: MutableMap<TanpuraNote, Uri> = HashMap()
        map[TanpuraNote.MA_C2] = toAudioUri("tanpura/ma_c2.ogg")
        map[TanpuraNote.MA_C_SHARP2] = toAudioUri("tanpura/ma_c2_sharp.ogg")
        map[TanpuraNote.MA_D2] = toAudioUri("tanpura/ma_d2.ogg")
        map[TanpuraNote.MA_D_SHARP2] = toAudioUri("tanpura/ma_d2_sharp.ogg")
        map[TanpuraNote.MA_E2] = toAudioUri("tanpura/ma_e2.ogg")
        map[TanpuraNote.MA_F2] = toAudioUri("tanpura/ma_f2.ogg")
        map[TanpuraNote.MA_F_SHARP2] = toAudioUri("tanpura/ma_f2_sharp.ogg")
        map[TanpuraNote.MA_G2] = toAudioUri("tanpura/ma_g2.ogg")
        map[TanpuraNote.MA_G_SHARP2] = toAudioUri("tanpura/ma_g2_sharp.ogg")
        map[TanpuraNote.MA_A2] = toAudioUri("tanpura/ma_a2.ogg")
        map[TanpuraNote.MA_A_SHARP2] = toAudioUri("tanpura/ma_a2_sharp.ogg")
        map[TanpuraNote.MA_B2] = toAudioUri("tanpura/ma_b2.ogg")


        // The file extension is set for each entry, and octave 3 mostly uses .m4a, so each path
        // must match the asset's real file name exactly.
        map[TanpuraNote.MA_C3] = toAudioUri("tanpura/ma_c3.m4a")
        map[TanpuraNote.MA_C_SHARP3] = toAudioUri("tanpura/ma_c3_sharp.ogg")
        map[TanpuraNote.MA_D3] = toAudioUri("tanpura/ma_d3.m4a")
        map[TanpuraNote.MA_D_SHARP3] = toAudioUri("tanpura/ma_d3_sharp.m4a")
        map[TanpuraNote.MA_E3] = toAudioUri("tanpura/ma_e3.m4a")
        map[TanpuraNote.MA_F3] = toAudioUri("tanpura/ma_f3.m4a")
        map[TanpuraNote.MA_F_SHARP3] = toAudioUri("tanpura/ma_f3_sharp.m4a")
        map[TanpuraNote.MA_G3] = toAudioUri("tanpura/ma_g3.m4a")
        map[TanpuraNote.MA_G_SHARP3] = toAudioUri("tanpura/ma_g3_sharp.m4a")
        map[TanpuraNote.MA_A3] = toAudioUri("tanpura/ma_a3.m4a")
        map[TanpuraNote.MA_A_SHARP3] = toAudioUri("tanpura/ma_a3_sharp.m4a")
        map[TanpuraNote.MA_B3] = toAudioUri("tanpura/ma_b3.m4a")

        map[TanpuraNote.MA_C4] = toAudioUri("tanpura/ma_c4.ogg")
        map[TanpuraNote.MA_C_SHARP4] = toAudioUri("tanpura/ma_c4_sharp.ogg")
        map[TanpuraNote.MA_D4] = toAudioUri("tanpura/ma_d4.ogg")
        map[TanpuraNote.MA_D_SHARP4] = toAudioUri("tanpura/ma_d4_sharp.ogg")
        map[TanpuraNote.MA_E4] = toAudioUri("tanpura/ma_e4.ogg")
        map[TanpuraNote.MA_F4] = toAudioUri("tanpura/ma_f4.ogg")
        map[TanpuraNote.MA_F_SHARP4] = toAudioUri("tanpura/ma_f4_sharp.ogg")
        map[TanpuraNote.MA_G4] = toAudioUri("tanpura/ma_g4.ogg")
        map[TanpuraNote.MA_G_SHARP4] = toAudioUri("tanpura/ma_g4_sharp.ogg")
        map[TanpuraNote.MA_A4] = toAudioUri("tanpura/ma_a4.ogg")
        map[TanpuraNote.MA_A_SHARP4] = toAudioUri("tanpura/ma_a4_sharp.ogg")
        map[TanpuraNote.MA_B4] = toAudioUri("tanpura/ma_b4.ogg")

        map[TanpuraNote.PA_C2] = toAudioUri("tanpura/pa_c2.ogg")
        map[TanpuraNote.PA_C_SHARP2] = toAudioUri("tanpura/pa_c2_sharp.ogg")
        map[TanpuraNote.PA_D2] = toAudioUri("tanpura/pa_d2.ogg")
        map[TanpuraNote.PA_D_SHARP2] = toAudioUri("tanpura/pa_d2_sharp.ogg")
        map[TanpuraNote.PA_E2] = toAudioUri("tanpura/pa_e2.ogg")
        map[TanpuraNote.PA_F2] = toAudioUri("tanpura/pa_f2.ogg")
        map[TanpuraNote.PA_F_SHARP2] = toAudioUri("tanpura/pa_f2_sharp.ogg")
        map[TanpuraNote.PA_G2] = toAudioUri("tanpura/pa_g2.ogg")
        map[TanpuraNote.PA_G_SHARP2] = toAudioUri("tanpura/pa_g2_sharp.ogg")
        map[TanpuraNote.PA_A2] = toAudioUri("tanpura/pa_a2.ogg")
        map[TanpuraNote.PA_A_SHARP2] = toAudioUri("tanpura/pa_a2_sharp.ogg")
        map[TanpuraNote.PA_B2] = toAudioUri("tanpura/pa_b2.ogg")


        map[TanpuraNote.PA_C3] = toAudioUri("tanpura/pa_c3.m4a")
        map[TanpuraNote.PA_C_SHARP3] = toAudioUri("tanpura/pa_c3_sharp.m4a")
        map[TanpuraNote.PA_D3] = toAudioUri("tanpura/pa_d3.m4a")
        map[TanpuraNote.PA_D_SHARP3] = toAudioUri("tanpura/pa_d3_sharp.m4a")
        map[TanpuraNote.PA_E3] = toAudioUri("tanpura/pa_e3.m4a")
        map[TanpuraNote.PA_F3] = toAudioUri("tanpura/pa_f3.m4a")
        map[TanpuraNote.PA_F_SHARP3] = toAudioUri("tanpura/pa_f3_sharp.m4a")
        map[TanpuraNote.PA_G3] = toAudioUri("tanpura/pa_g3.m4a")
        map[TanpuraNote.PA_G_SHARP3] = toAudioUri("tanpura/pa_g3_sharp.m4a")
        map[TanpuraNote.PA_A3] = toAudioUri("tanpura/pa_a3.m4a")
        map[TanpuraNote.PA_A_SHARP3] = toAudioUri("tanpura/pa_a3_sharp.m4a")
        map[TanpuraNote.PA_B3] = toAudioUri("tanpura/pa_b3.m4a")

        map[TanpuraNote.PA_C4] = toAudioUri("tanpura/pa_c4.ogg")
        map[TanpuraNote.PA_C_SHARP4] = toAudioUri("tanpura/pa_c4_sharp.ogg")
        map[TanpuraNote.PA_D4] = toAudioUri("tanpura/pa_d4.ogg")
        map[TanpuraNote.PA_D_SHARP4] = toAudioUri("tanpura/pa_d4_sharp.ogg")
        map[TanpuraNote.PA_E4] = toAudioUri("tanpura/pa_e4.ogg")
        map[TanpuraNote.PA_F4] = toAudioUri("tanpura/pa_f4.ogg")
        map[TanpuraNote.PA_F_SHARP4] = toAudioUri("tanpura/pa_f4_sharp.ogg")
        map[TanpuraNote.PA_G4] = toAudioUri("tanpura/pa_g4.ogg")
        map[TanpuraNote.PA_G_SHARP4] = toAudioUri("tanpura/pa_g4_sharp.ogg")
        map[TanpuraNote.PA_A4] = toAudioUri("tanpura/pa_a4.ogg")
        map[TanpuraNote.PA_A_SHARP4] = toAudioUri("tanpura/pa_a4_sharp.ogg")
        map[TanpuraNote.PA_B4] = toAudioUri("tanpura/pa_b4.ogg")

        return map
    }

    private fun toAudioUri(audioPath: String): Uri {
        return Uri.parse("asset:///audio/$audioPath")
    }

    /**
     * The !! makes a note with no entry throw a NullPointerException instead of returning null.
     * Notes taken from tanpuraNotes always have an entry.
     */
    fun audioUri(note: TanpuraNote): Uri {
        return notesToAudioUriMap[note]!!
    }

    /**
     * This will give the tanpura notes which is pa or ma eg C3 - Ma | Pa
     * if current note is C3
     *
     * swar PA => index 0
     * any other swar => index 1 (ma)
     */
    val tanpuraNotes: TanpuraNote
        get() {
            // Example: with scale D3 and swar PA the index is 0, which gives PA_D3; with any other
            // swar the index is 1, which gives MA_D3.
            val pa_ma_index = if (swar == TanpuraSwar.PA) 0 else 1
            // Looked up again on every read, so this reflects the current value of scale.
            val x = scaleToNotesMap[scale]
            // If scale has no entry, for example A4, x is null and the !! throws a
            // NullPointerException.
            return x!![pa_ma_index]
        }
}
