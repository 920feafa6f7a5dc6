/*
 * Holds a saved tanpura setting (swar, jora and bpm) and maps it to four string notes. Gson
 * serializes it through TanpuraSelectionTypeAdapter.
 */
package com.alsavik.tanpura.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.alsavik.model.MusicalNote

@Suppress("PropertyName")
@JsonAdapter(TanpuraSelectionTypeAdapter::class)
class TanpuraSelection(
    @SerializedName("swar") val swar: TanpuraSwar,
    @SerializedName("jora") val jora: TanpuraJora,
    @SerializedName("bpm") val bpm: Int
) {
    fun deepCopy() = TanpuraSelection(swar, jora, bpm)

    fun string1(): MusicalNote = swar.note
    fun string2(): MusicalNote = jora.string2
    fun string3(): MusicalNote = jora.string3
    fun string4(): MusicalNote = jora.string4

    /**
     * The mapping is linear: speed 35 gives (3.5 + 6.5) / 10 = 1.0, and speed 0 gives 0.65.
     */
    fun getPlaybackSpeed(speed: Float): Float {
        return ((speed / 10.0f) + 6.5f) / 10.0f
    }
}
