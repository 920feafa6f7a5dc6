/*
 * Defines 36 notes across three octaves, from Sa to Ni in each, and pairs every note with a short
 * text code and a string resource id. It converts between those codes, spoken names and localized
 * display text. Gson is pointed at the nested adapter, so a note is stored in JSON as its code and
 * read back through fromBhatkhande. The first letter of each code is uppercase for the komal and
 * teevra forms and lowercase otherwise, and a trailing "l" or "u" marks the lower or upper octave,
 * with no suffix for the middle one.
 */
package com.alsavik.model;

import com.alsavik.tanpura.Prefs;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.alsavik.music.R;

import java.io.IOException;

@JsonAdapter(MusicalNote.MusicalNoteJsonAdapter.class)
public enum MusicalNote {
    /**
     * All 36 codes are distinct, so the linear scan in fromBhatkhande can match at most one
     * constant regardless of declaration order.
     */
    SA_LOWER("sl", R.string.sa_lower),
    RE_KOMAL_LOWER("Rl", R.string.re_komal_lower),
    RE_LOWER("rl", R.string.re_lower),
    GA_KOMAL_LOWER("Gl", R.string.ga_komal_lower),
    GA_LOWER("gl", R.string.ga_lower),
    MA_LOWER("ml", R.string.ma_lower),
    MA_TEEVRA_LOWER("Ml", R.string.ma_teevra_lower),
    PA_LOWER("pl", R.string.pa_lower),
    DHA_KOMAL_LOWER("Dl", R.string.dha_komal_lower),
    DHA_LOWER("dl", R.string.dha_lower),
    NI_KOMAL_LOWER("Nl", R.string.ni_komal_lower),
    NI_LOWER("nl", R.string.ni_lower),
    SA("s", R.string.sa),
    RE_KOMAL("R", R.string.re_komal),
    RE("r", R.string.re),
    GA_KOMAL("G", R.string.ga_komal),
    GA("g", R.string.ga),
    MA("m", R.string.ma),
    MA_TEEVRA("M", R.string.ma_teevra),
    PA("p", R.string.pa),
    DHA_KOMAL("D", R.string.dha_komal),
    DHA("d", R.string.dha),
    NI_KOMAL("N", R.string.ni_komal),
    NI("n", R.string.ni),
    SA_UPPER("su", R.string.sa_upper),
    RE_KOMAL_UPPER("Ru", R.string.re_komal_upper),
    RE_UPPER("ru", R.string.re_upper),
    GA_KOMAL_UPPER("Gu", R.string.ga_komal_upper),
    GA_UPPER("gu", R.string.ga_upper),
    MA_UPPER("mu", R.string.ma_upper),
    MA_TEEVRA_UPPER("Mu", R.string.ma_teevra_upper),
    PA_UPPER("pu", R.string.pa_upper),
    DHA_KOMAL_UPPER("Du", R.string.dha_komal_upper),
    DHA_UPPER("du", R.string.dha_upper),
    NI_KOMAL_UPPER("Nu", R.string.ni_komal_upper),
    NI_UPPER("nu", R.string.ni_upper);

    /**
     * Gson uses this adapter for every MusicalNote field because of the annotation on the enum, so
     * the enum constant names never appear in JSON.
     */
    public static final class MusicalNoteJsonAdapter extends TypeAdapter<MusicalNote> {

        @Override
        public MusicalNote read(JsonReader jsonReader) throws IOException {
            // The code is matched case-sensitively, so an unknown string, or one differing only in
            // letter case such as "ML", yields null instead of throwing.
            return MusicalNote.fromBhatkhande(jsonReader.nextString());
        }

        @Override
        public void write(JsonWriter jsonWriter, MusicalNote note) throws IOException {
            // Only the code is written; the resource id is not stored and comes back with the
            // constant on read.
            jsonWriter.value(note.getBhatkhandeNote());
        }
    }

    /**
     * Names must match the whole string ignoring case, so "Ma" cannot match "Ma-Teevra" and the
     * order of the tests does not change the result. Only 17 names are recognized: all 12
     * middle-octave notes plus the upper Re-Komal, Re, Ga-Komal, Ga and Ma. For example, "ga-komal
     * higher" yields GA_KOMAL_UPPER, while any lower-octave name or "Sa Higher" yields null. A
     * null name throws NullPointerException.
     */
    public static MusicalNote fromName(String name) {
        return name.equalsIgnoreCase("Ma Higher") ? MA_UPPER :
                name.equalsIgnoreCase("Ga Higher") ? GA_UPPER :
                        name.equalsIgnoreCase("Ga-Komal Higher") ? GA_KOMAL_UPPER :
                                name.equalsIgnoreCase("Re Higher") ? RE_UPPER :
                                        name.equalsIgnoreCase("Re-Komal Higher") ? RE_KOMAL_UPPER :
                                                name.equalsIgnoreCase("Sa") ? SA :
                                                        name.equalsIgnoreCase("Ni") ? NI :
                                                                name.equalsIgnoreCase("Ni-Komal") ? NI_KOMAL :
                                                                        name.equalsIgnoreCase("Dha") ? DHA :
                                                                                name.equalsIgnoreCase("Dha-Komal") ? DHA_KOMAL :
                                                                                        name.equalsIgnoreCase("Pa") ? PA :
                                                                                                name.equalsIgnoreCase("Ma-Teevra") ? MA_TEEVRA :
                                                                                                        name.equalsIgnoreCase("Ma") ? MA :
                                                                                                                name.equalsIgnoreCase("Ga") ? GA :
                                                                                                                        name.equalsIgnoreCase("Ga-Komal") ? GA_KOMAL :
                                                                                                                                name.equalsIgnoreCase("Re") ? RE :
                                                                                                                                        name.equalsIgnoreCase("Re-Komal") ? RE_KOMAL
                                                                                                                                                : null;
    }

    /**
     * This code is what JSON stores; see the overview for how its letter case and suffix encode
     * the note.
     */
    public final String bhatkhande;
    /**
     * This holds a string resource id rather than text; getDisplayName resolves it each time it is
     * called.
     */
    public final int displayName;

    MusicalNote(String n, int name) {
        this.bhatkhande = n;
        this.displayName = name;
    }

    /**
     * The scan compares codes case-sensitively and returns null when nothing matches, including
     * for a null argument, because equals(null) is false.
     */
    public static MusicalNote fromBhatkhande(String bhatkhande) {
        for (MusicalNote n : MusicalNote.values()) {
            if (n.getBhatkhandeNote().equals(bhatkhande)) {
                return n;
            }
        }
        return null;
    }

    public String getBhatkhandeNote() {
        return bhatkhande;
    }

    public CharSequence getDisplayName() {
        // Prefs.context must be non-null before this is called, or it throws NullPointerException.
        return Prefs.context.getResources().getText(displayName);
    }
}
