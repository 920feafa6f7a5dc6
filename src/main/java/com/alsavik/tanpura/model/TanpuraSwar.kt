/*
 * Two drone swars, each tied to the MusicalNote used as string one.
 */
package com.alsavik.tanpura.model

import com.google.gson.annotations.SerializedName
import com.alsavik.model.MusicalNote

@Suppress("EnumEntryName", "PropertyName")
enum class TanpuraSwar(val note: MusicalNote) {

    @SerializedName("PA")
    PA(MusicalNote.PA),

    @SerializedName("MA")
    MA(MusicalNote.MA);

    fun jsonValue(): String = if (note == MusicalNote.PA) "PA" else "MA"
}
