/*
 * Checks the JSON forms and lookups of the model types. TanpuraSelection, MusicalNote, TanpuraJora
 * and TanpuraSwar go through a plain Gson, and MusicalScale is looked up by index, frequency and
 * name. AudioFilter's tempo bands and TanpuraNotesMap's notes and asset URIs are checked last.
 */
package com.alsavik.tanpura;

import com.alsavik.model.MusicalNote;
import com.alsavik.model.MusicalScale;
import com.alsavik.tanpura.model.AudioFilter;
import com.alsavik.tanpura.model.TanpuraJora;
import com.alsavik.tanpura.model.TanpuraNote;
import com.alsavik.tanpura.model.TanpuraSelection;
import com.alsavik.tanpura.model.TanpuraSelectionTypeAdapter;
import com.alsavik.tanpura.model.TanpuraSwar;
import com.google.gson.Gson;

import org.junit.Test;

import static com.alsavik.tanpura.Saazs.TANPURA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class ModelTest extends AppTest {
    private final Gson gson = new Gson();

    private static String describe(TanpuraSelection selection) {
        return selection.getSwar() + " " + selection.getJora() + " " + selection.getBpm();
    }

    @Test
    public void selectionsWriteStringKeysAndReadAlternatesWithBpmRoundedAndClamped() throws Exception {
        // Writing uses the string1, string2 and bpm keys, here MA and SA_UPPER for Ma with the
        // female jora.
        assertEquals("{\"string1\":\"MA\",\"string2\":\"SA_UPPER\",\"bpm\":72}",
            gson.toJson(new TanpuraSelection(TanpuraSwar.MA, TanpuraJora.FEMALE, 72)));
        // Reading also accepts swar and jora keys and rounds a fractional bpm, so 72.5 becomes 73.
        assertEquals("MA FEMALE 73", describe(gson.fromJson("{\"swar\":\"MA\",\"jora\":\"FEMALE\",\"bpm\":72.5}", TanpuraSelection.class)));
        // With only string2 given, SA_UPPER reads as the female jora and PA as the male one, and
        // the swar falls back to PA; bpm is held between 0 and 140, so 180 gives 140 and -3 gives
        // 0.
        assertEquals("PA FEMALE 140", describe(gson.fromJson("{\"string2\":\"SA_UPPER\",\"bpm\":180}", TanpuraSelection.class)));
        assertEquals("PA MALE 0", describe(gson.fromJson("{\"string2\":\"PA\",\"bpm\":-3}", TanpuraSelection.class)));
        TanpuraSelectionTypeAdapter adapter = new TanpuraSelectionTypeAdapter();
        // A JSON null reads as null, and a null selection writes as null.
        assertNull(adapter.fromJson("null"));
        assertEquals("null", adapter.toJson(null));
    }

    @Test
    public void selectingAppliesBpmSwarAndJoraAndCurrentIsNullWhileStopped() {
        launch();
        TANPURA.select(new TanpuraSelection(TanpuraSwar.MA, TanpuraJora.FEMALE, 30));
        // select applies the notes and strings while stopped but leaves the current selection
        // null; play with a selection makes it current and stores its bpm.
        assertNull(TANPURA.getCurrent());
        assertEquals(TanpuraNote.MA_C3, TANPURA.getTanpuraNotes());
        assertEquals(MusicalNote.SA_UPPER, TANPURA.string2());
        TANPURA.play(new TanpuraSelection(TanpuraSwar.PA, TanpuraJora.MALE, 60));
        assertEquals("PA MALE 60", describe(TANPURA.getCurrent()));
        assertEquals(60, (int) Prefs.get(Tanpura.BPM));
    }

    @Test
    public void notesReadAndWriteBhatkhandeCodesAndNames() {
        // RE_KOMAL is written as "R", while "r" reads as RE; fromBhatkhande maps "nu" to NI_UPPER
        // and an unknown code to null.
        assertEquals("\"R\"", gson.toJson(MusicalNote.RE_KOMAL));
        assertEquals(MusicalNote.RE, gson.fromJson("\"r\"", MusicalNote.class));
        assertEquals(MusicalNote.NI_UPPER, MusicalNote.fromBhatkhande("nu"));
        assertNull(MusicalNote.fromBhatkhande("x"));
        // fromName finds MA_UPPER from "ma higher" but gives null for "Pa Higher".
        assertEquals(MusicalNote.MA_UPPER, MusicalNote.fromName("ma higher"));
        assertNull(MusicalNote.fromName("Pa Higher"));
        assertEquals("Re-Komal Lower", MusicalNote.RE_KOMAL_LOWER.getDisplayName().toString());

        // MALE is written as "SA" yet also read from "PA", and FEMALE reads from its own name.
        assertEquals("\"SA\"", gson.toJson(TanpuraJora.MALE));
        assertEquals(TanpuraJora.MALE, gson.fromJson("\"PA\"", TanpuraJora.class));
        assertEquals(TanpuraJora.FEMALE, gson.fromJson("\"FEMALE\"", TanpuraJora.class));
        assertEquals("Female", TanpuraJora.FEMALE.title());
        assertEquals("\"MA\"", gson.toJson(TanpuraSwar.MA));
        assertEquals("MA", TanpuraSwar.MA.jsonValue());
    }

    @Test
    public void scalesByIndexFrequencyAndName() {
        assertEquals(MusicalScale.A3, MusicalScale.getByIndex(12));
        // Index 12 is A3, while 24 and -1 fail with an AssertionError.
        assertThrows(AssertionError.class, () -> MusicalScale.getByIndex(24));
        assertThrows(AssertionError.class, () -> MusicalScale.getByIndex(-1));
        assertEquals(MusicalScale.A2, MusicalScale.getMusicalScaleFromFrequency(90f));
        // 219 Hz gives G3_SHARP and 220 Hz gives A3, so the step between them lies between those
        // values; 90 Hz gives A2 and 400 Hz gives E4.
        assertEquals(MusicalScale.G3_SHARP, MusicalScale.getMusicalScaleFromFrequency(219f));
        assertEquals(MusicalScale.A3, MusicalScale.getMusicalScaleFromFrequency(220f));
        assertEquals(MusicalScale.C3, MusicalScale.getMusicalScaleFromFrequency(MusicalScale.C3.frequency));
        assertEquals(MusicalScale.E4, MusicalScale.getMusicalScaleFromFrequency(400f));
        assertEquals(MusicalScale.C4_SHARP, MusicalScale.getMusicalScaleFromScaleNumber("C#", 4));
        // A name and octave with no matching scale gives null, here C# in octave 5.
        assertNull(MusicalScale.getMusicalScaleFromScaleNumber("C#", 5));
        assertEquals("\"C3_SHARP\"", gson.toJson(MusicalScale.C3_SHARP));
    }

    @Test
    public void audioFilesFollowTheNoteAndBpmBandAndNotesFollowScaleAndSwar() {
        AudioFilter filter = new AudioFilter();
        // Tempo picks the file band: 26 and below is low, 27 to 52 is mid and 53 up is high, and
        // -1 falls in the low band.
        assertEquals("pa_c3_low.m4a", filter.getAudio(TanpuraNote.PA_C3, 26));
        assertEquals("pa_c3_mid.m4a", filter.getAudio(TanpuraNote.PA_C3, 27));
        assertEquals("pa_c3_mid.m4a", filter.getAudio(TanpuraNote.PA_C3, 52));
        assertEquals("pa_c3_high.m4a", filter.getAudio(TanpuraNote.PA_C3, 53));
        // AudioFilter plays MA_C3 from the pa_f3 files, whereas audioUri gives ma_c3.m4a; PA_C2 at
        // tempo 45 throws a NullPointerException.
        assertEquals("pa_f3_low.m4a", filter.getAudio(TanpuraNote.MA_C3, -1));
        assertThrows(NullPointerException.class, () -> filter.getAudio(TanpuraNote.PA_C2, 45));

        TanpuraNotesMap notes = new TanpuraNotesMap(MusicalScale.D3, TanpuraSwar.PA, TanpuraJora.MALE);
        assertEquals(TanpuraNote.PA_D3, notes.getTanpuraNotes());
        notes.setSwar(TanpuraSwar.MA);
        assertEquals(TanpuraNote.MA_D3, notes.getTanpuraNotes());
        assertEquals("asset:///audio/tanpura/pa_d3.m4a", notes.audioUri(TanpuraNote.PA_D3).toString());
        assertEquals("asset:///audio/tanpura/ma_c3.m4a", notes.audioUri(TanpuraNote.MA_C3).toString());
        assertEquals("asset:///audio/tanpura/pa_c3.m4a", notes.audioUri(TanpuraNote.PA_C3).toString());
        // PA_A2 is the one note here whose asset ends in .ogg.
        assertEquals("asset:///audio/tanpura/pa_a2.ogg", notes.audioUri(TanpuraNote.PA_A2).toString());
        assertEquals("asset:///audio/tanpura/ma_b3.m4a", notes.audioUri(TanpuraNote.MA_B3).toString());
    }
}
