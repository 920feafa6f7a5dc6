/*
 * Two jora tunings, each fixing strings two to four and a localized title.
 */
package com.alsavik.tanpura.model

import com.alsavik.tanpura.StringResources
import com.google.gson.annotations.SerializedName
import com.alsavik.model.MusicalNote
import com.alsavik.tanpuralib.R

@Suppress("PropertyName")
enum class TanpuraJora(
    val string2: MusicalNote,
    val string3: MusicalNote,
    val string4: MusicalNote,
    private val titleResId: Int
) {

    /**
     * Gson reads "SA", "MALE" or "PA" as MALE, and writes "SA".
     */
    @SerializedName("SA", alternate = ["MALE", "PA"])
    MALE(MusicalNote.SA, MusicalNote.SA, MusicalNote.SA_UPPER, R.string.male),

    @SerializedName("SA_UPPER", alternate = ["FEMALE"])
    FEMALE(MusicalNote.SA_UPPER, MusicalNote.SA_UPPER, MusicalNote.SA, R.string.female);

    fun jsonValue(): String = if (this == MALE) "SA" else "SA_UPPER"

    fun title(): String = StringResources.get(titleResId)
}
