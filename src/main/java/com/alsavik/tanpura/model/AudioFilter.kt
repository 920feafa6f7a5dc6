/*
 * Builds, once per instance, a fixed lookup from tanpura note to three audio file names keyed by
 * tempo, and picks one of them for a requested note and bpm. The init block calls addAudioToMap
 * once per supported note, each time passing a small map that createTempoMap builds from three
 * Audio pairs. getAudio reads that nested map in two steps: it first finds the note's inner map,
 * then chooses the low, mid or high key from the bpm. The map is filled only in the constructor
 * and not changed afterwards, so every lookup sees the same 40 entries.
 */
package com.alsavik.tanpura.model

class AudioFilter {
    /**
     * The outer key is the note, and the inner map goes from one of the three tempo keys below to
     * a file name. Only 40 of TanpuraNote's 72 constants get an entry here.
     */
    private val map = HashMap<TanpuraNote, Map<Int, String>>()

    /**
     * These three values are only lookup keys shared by createTempoMap and getAudio. getAudio
     * compares the incoming bpm against its own thresholds, never against these numbers.
     */
    private val tempoLow = 70
    /**
     * The three keys must differ: createTempoMap stores them in a HashMap, so two equal keys would
     * leave one file unreachable.
     */
    private val tempoMid = 120
    private val tempoHigh = 165

    /**
     * This block is declared after the three tempo fields, so they are already set when it runs.
     * Moved above them, it would read them as 0.
     */
    init {

        // PA_A2, PA_A_SHARP2 and PA_B2 use the same a3, a3_sharp and b3 files as PA_A3,
        // PA_A_SHARP3 and PA_B3 further down, so each of those pairs returns identical strings.
        addAudioToMap(
            TanpuraNote.PA_A2,
            createTempoMap(
                Audio(tempoLow, "pa_a3_low.m4a"),
                Audio(tempoMid, "pa_a3_mid.m4a"),
                Audio(tempoHigh, "pa_a3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_A_SHARP2,
            createTempoMap(
                Audio(tempoLow, "pa_a3_sharp_low.m4a"),
                Audio(tempoMid, "pa_a3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_a3_sharp_high.m4a")
            )
        )

        addAudioToMap(
            TanpuraNote.PA_B2,
            createTempoMap(
                Audio(tempoLow, "pa_b3_low.m4a"),
                Audio(tempoMid, "pa_b3_mid.m4a"),
                Audio(tempoHigh, "pa_b3_high.m4a")
            )
        )

        // PA_C3 through PA_G_SHARP3 each get the file set whose name matches their own letter and
        // accidental.
        addAudioToMap(
            TanpuraNote.PA_C3,
            createTempoMap(
                Audio(tempoLow, "pa_c3_low.m4a"),
                Audio(tempoMid, "pa_c3_mid.m4a"),
                Audio(tempoHigh, "pa_c3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_C_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_c3_sharp_low.m4a"),
                Audio(tempoMid, "pa_c3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_c3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_D3,
            createTempoMap(
                Audio(tempoLow, "pa_d3_low.m4a"),
                Audio(tempoMid, "pa_d3_mid.m4a"),
                Audio(tempoHigh, "pa_d3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_D_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_d3_sharp_low.m4a"),
                Audio(tempoMid, "pa_d3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_d3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_E3,
            createTempoMap(
                Audio(tempoLow, "pa_e3_low.m4a"),
                Audio(tempoMid, "pa_e3_mid.m4a"),
                Audio(tempoHigh, "pa_e3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_F3,
            createTempoMap(
                Audio(tempoLow, "pa_f3_low.m4a"),
                Audio(tempoMid, "pa_f3_mid.m4a"),
                Audio(tempoHigh, "pa_f3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_F_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_f3_sharp_low.m4a"),
                Audio(tempoMid, "pa_f3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_f3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_G3,
            createTempoMap(
                Audio(tempoLow, "pa_g3_low.m4a"),
                Audio(tempoMid, "pa_g3_mid.m4a"),
                Audio(tempoHigh, "pa_g3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_G_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_g3_sharp_low.m4a"),
                Audio(tempoMid, "pa_g3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_g3_sharp_high.m4a")
            )
        )

        addAudioToMap(
            TanpuraNote.PA_A3,
            createTempoMap(
                Audio(tempoLow, "pa_a3_low.m4a"),
                Audio(tempoMid, "pa_a3_mid.m4a"),
                Audio(tempoHigh, "pa_a3_high.m4a")
            )
        )

        addAudioToMap(
            TanpuraNote.PA_A_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_a3_sharp_low.m4a"),
                Audio(tempoMid, "pa_a3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_a3_sharp_high.m4a")
            )
        )

        addAudioToMap(
            TanpuraNote.PA_B3,
            createTempoMap(
                Audio(tempoLow, "pa_b3_low.m4a"),
                Audio(tempoMid, "pa_b3_mid.m4a"),
                Audio(tempoHigh, "pa_b3_high.m4a")
            )
        )

        // PA_C4 through PA_E4 reuse the c3 to e3 file names, so getAudio returns the same string
        // for PA_C4 as for PA_C3 at any bpm.
        addAudioToMap(
            TanpuraNote.PA_C4,
            createTempoMap(
                Audio(tempoLow, "pa_c3_low.m4a"),
                Audio(tempoMid, "pa_c3_mid.m4a"),
                Audio(tempoHigh, "pa_c3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_C_SHARP4,
            createTempoMap(
                Audio(tempoLow, "pa_c3_sharp_low.m4a"),
                Audio(tempoMid, "pa_c3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_c3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_D4,
            createTempoMap(
                Audio(tempoLow, "pa_d3_low.m4a"),
                Audio(tempoMid, "pa_d3_mid.m4a"),
                Audio(tempoHigh, "pa_d3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_D_SHARP4,
            createTempoMap(
                Audio(tempoLow, "pa_d3_sharp_low.m4a"),
                Audio(tempoMid, "pa_d3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_d3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.PA_E4,
            createTempoMap(
                Audio(tempoLow, "pa_e3_low.m4a"),
                Audio(tempoMid, "pa_e3_mid.m4a"),
                Audio(tempoHigh, "pa_e3_high.m4a")
            )
        )


        // MA entries also point at pa_ files, shifted: MA_A2 takes the pa_d3 set, MA_C3 the pa_f3
        // set and MA_E3 the pa_a3 set. An MA note and a PA note can therefore share a file, as
        // MA_A2 and PA_D3 do.
        addAudioToMap(
            TanpuraNote.MA_A2,
            createTempoMap(
                Audio(tempoLow, "pa_d3_low.m4a"),
                Audio(tempoMid, "pa_d3_mid.m4a"),
                Audio(tempoHigh, "pa_d3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_A_SHARP2,
            createTempoMap(
                Audio(tempoLow, "pa_d3_sharp_low.m4a"),
                Audio(tempoMid, "pa_d3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_d3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_B2,
            createTempoMap(
                Audio(tempoLow, "pa_e3_low.m4a"),
                Audio(tempoMid, "pa_e3_mid.m4a"),
                Audio(tempoHigh, "pa_e3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_C3,
            createTempoMap(
                Audio(tempoLow, "pa_f3_low.m4a"),
                Audio(tempoMid, "pa_f3_mid.m4a"),
                Audio(tempoHigh, "pa_f3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_C_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_f3_sharp_low.m4a"),
                Audio(tempoMid, "pa_f3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_f3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_D3,
            createTempoMap(
                Audio(tempoLow, "pa_g3_low.m4a"),
                Audio(tempoMid, "pa_g3_mid.m4a"),
                Audio(tempoHigh, "pa_g3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_D_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_g3_sharp_low.m4a"),
                Audio(tempoMid, "pa_g3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_g3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_E3,
            createTempoMap(
                Audio(tempoLow, "pa_a3_low.m4a"),
                Audio(tempoMid, "pa_a3_mid.m4a"),
                Audio(tempoHigh, "pa_a3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_F3,
            createTempoMap(
                Audio(tempoLow, "pa_a3_sharp_low.m4a"),
                Audio(tempoMid, "pa_a3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_a3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_F_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_b3_low.m4a"),
                Audio(tempoMid, "pa_b3_mid.m4a"),
                Audio(tempoHigh, "pa_b3_high.m4a")
            )
        )
        // From MA_G3 on, the names wrap back to the c3 files, the same ones PA_C3 uses.
        addAudioToMap(
            TanpuraNote.MA_G3,
            createTempoMap(
                Audio(tempoLow, "pa_c3_low.m4a"),
                Audio(tempoMid, "pa_c3_mid.m4a"),
                Audio(tempoHigh, "pa_c3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_G_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_c3_sharp_low.m4a"),
                Audio(tempoMid, "pa_c3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_c3_sharp_high.m4a")
            )
        )


        // MA_A3 through MA_E4 repeat the MA_A2 through MA_E3 file sets one for one, so MA_A2 and
        // MA_A3 return the same string.
        addAudioToMap(
            TanpuraNote.MA_A3,
            createTempoMap(
                Audio(tempoLow, "pa_d3_low.m4a"),
                Audio(tempoMid, "pa_d3_mid.m4a"),
                Audio(tempoHigh, "pa_d3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_A_SHARP3,
            createTempoMap(
                Audio(tempoLow, "pa_d3_sharp_low.m4a"),
                Audio(tempoMid, "pa_d3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_d3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_B3,
            createTempoMap(
                Audio(tempoLow, "pa_e3_low.m4a"),
                Audio(tempoMid, "pa_e3_mid.m4a"),
                Audio(tempoHigh, "pa_e3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_C4,
            createTempoMap(
                Audio(tempoLow, "pa_f3_low.m4a"),
                Audio(tempoMid, "pa_f3_mid.m4a"),
                Audio(tempoHigh, "pa_f3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_C_SHARP4,
            createTempoMap(
                Audio(tempoLow, "pa_f3_sharp_low.m4a"),
                Audio(tempoMid, "pa_f3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_f3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_D4,
            createTempoMap(
                Audio(tempoLow, "pa_g3_low.m4a"),
                Audio(tempoMid, "pa_g3_mid.m4a"),
                Audio(tempoHigh, "pa_g3_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_D_SHARP4,
            createTempoMap(
                Audio(tempoLow, "pa_g3_sharp_low.m4a"),
                Audio(tempoMid, "pa_g3_sharp_mid.m4a"),
                Audio(tempoHigh, "pa_g3_sharp_high.m4a")
            )
        )
        addAudioToMap(
            TanpuraNote.MA_E4,
            createTempoMap(
                Audio(tempoLow, "pa_a3_low.m4a"),
                Audio(tempoMid, "pa_a3_mid.m4a"),
                Audio(tempoHigh, "pa_a3_high.m4a")
            )
        )
    }

    /**
     * This is a plain put, so calling it again for a note already present replaces that note's
     * inner map instead of merging. The parameter shadows the field, which is why the body writes
     * through this.map.
     */
    private fun addAudioToMap(note: TanpuraNote, map: Map<Int, String>) {
        this.map[note] = map
    }

    /**
     * Each Audio's bpm becomes a key and its uri the value. If two Audio share a bpm, the later
     * one wins. With no arguments the result is empty, and getAudio would then return null for
     * that note instead of throwing.
     */
    private fun createTempoMap(vararg audios: Audio): Map<Int, String> {
        val map = HashMap<Int, String>()
        for (tempo in audios) {
            map[tempo.bpm] = tempo.uri
        }
        return map
    }

    /**
     * Returns a bare file name, not a path. For a note with no entry, the !! below throws
     * NullPointerException, so callers must pass one of the 40 mapped notes. A mapped note returns
     * null only if its inner map lacks the chosen key.
     */
    fun getAudio(note: TanpuraNote, bpm: Int): String? {
        // This local shadows the field of the same name and is null for unmapped notes.
        val map = map[note]

        // Branches are checked top to bottom, so each later branch only sees bpm above the
        // previous bound. A bpm of 26 or less takes the low file, 27 to 52 takes the mid file, and
        // 53 and up takes the high file. For example, bpm 40 fails 40 <= 26, passes 40 <= 52 and
        // returns the file stored under key 120. Negative bpm falls into the first branch.
        return when {
            bpm <= 13 + 13 -> map!![tempoLow]
            bpm <= 13 + 13 + 13 + 13 -> map!![tempoMid]
            else -> map!![tempoHigh]
        }
    }
}
