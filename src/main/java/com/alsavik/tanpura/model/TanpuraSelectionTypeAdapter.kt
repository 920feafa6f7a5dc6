/*
 * Reads and writes TanpuraSelection as JSON, accepting both old key names (string1, string2) and
 * new ones (swar, jora). It fills defaults, skips unknown keys, and clamps bpm, then writes the
 * old key names back.
 */
package com.alsavik.tanpura.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.math.roundToInt

class TanpuraSelectionTypeAdapter : TypeAdapter<TanpuraSelection>() {
    override fun read(reader: JsonReader): TanpuraSelection? {
        if (reader.peek() === JsonToken.NULL) {
            return null
        }

        // These defaults hold for any key absent from the object.
        var swar: TanpuraSwar = TanpuraSwar.PA
        var jora = TanpuraJora.MALE
        var bpm = 0

        reader.beginObject()

        // The loop calls nextName before checking END_OBJECT, so it expects at least one member.
        do {
            val name = reader.nextName()
            when {
                arrayOf("string1", "swar").contains(name) -> {
                    // valueOf throws IllegalArgumentException for any string other than "PA" or
                    // "MA".
                    swar = TanpuraSwar.valueOf(reader.nextString())
                }
                arrayOf("string2", "jora").contains(name) -> {
                    val value = reader.nextString()
                    // Any other value, including "SA", "MALE" or "PA", becomes MALE.
                    jora = if (arrayOf("FEMALE", "SA_UPPER").contains(value)) {
                        TanpuraJora.FEMALE
                    } else {
                        TanpuraJora.MALE
                    }
                }
                name == "bpm" -> {
                    val value = reader.nextDouble()
                    bpm = value.roundToInt()

                    // The value is rounded and then clamped to 0..140: 150.6 rounds to 151 and is
                    // stored as 140, and -3 becomes 0.
                    if (bpm < 0) {
                        bpm = 0
                    } else if (bpm > 140) {
                        bpm = 140
                    }
                }
                else -> reader.skipValue()
            }
        } while (reader.peek() !== JsonToken.END_OBJECT)

        reader.endObject()

        return TanpuraSelection(swar, jora, bpm)
    }

    override fun write(writer: JsonWriter, value: TanpuraSelection?) {

        if (value == null) {
            writer.nullValue()
        } else {
            writer.beginObject()

            // Writes the string1 and string2 keys, which read accepts back.
            writer.name("string1")
            writer.value(value.swar.jsonValue())

            writer.name("string2")
            writer.value(value.jora.jsonValue())

            writer.name("bpm")
            writer.value(value.bpm)

            writer.endObject()
        }
    }
}
