package com.alsavik.tanpura

import com.google.gson.Gson

/**
 * Turns stored values to and from the text kept in SharedPreferences.
 */
object PrefsConverter {
    private val gson = Gson()

    fun toText(value: Any?): String = gson.toJson(value)

    fun <T> fromText(text: String, type: Class<T>): T = gson.fromJson(text, type)
}
