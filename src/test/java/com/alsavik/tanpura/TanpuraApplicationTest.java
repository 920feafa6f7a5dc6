/*
 * Checks what TanpuraApplication sets up on start: the tanpura in the mixer, the stored C3
 * frequency and a first-run application id. It also checks that settings outlive a second onCreate
 * and which keys go to the synced storage rather than the app's own preferences. Last, warnings
 * and errors logged through Timber must reach CrashlyticsModule, while lower priorities must not.
 */
package com.alsavik.tanpura;

import android.content.SharedPreferences;

import com.alsavik.model.MusicalScale;
import com.alsavik.saaz.AudioMixer;
import com.alsavik.tanpura.model.TanpuraJora;
import com.alsavik.tanpura.model.TanpuraNote;
import com.alsavik.tanpura.model.TanpuraSwar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TanpuraApplicationTest extends AppTest {
    private final TanpuraApplication app = (TanpuraApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startRegistersTheTanpuraStoresC3AndWritesTheApplicationIdOnFirstRunOnly() {
        assertTrue(AudioMixer.ALL.contains(Saazs.TANPURA));
        // On start the app stores the C3 frequency, 130.81 Hz.
        assertEquals(130.81f, Prefs.get(Saazs.FREQUENCY), 0.0001f);

        SharedPreferences prefs = app.getSharedPreferences("prefs", 0);
        // The id is kept as JSON text, hence the quotes; a second onCreate leaves an existing id
        // and the current frequency as they were.
        assertEquals("\"com.alsavik.tanpura.app\"", prefs.getString("applicationId", null));
        prefs.edit().putString("applicationId", "\"first-run-id\"").commit();
        Saazs.setCurrentFrequency(131.5f);
        app.onCreate();
        assertEquals("\"first-run-id\"", prefs.getString("applicationId", null));
        assertEquals(131.5f, Saazs.getCurrentFrequency(), 0.0001f);
    }

    @Test
    public void settingsAreReadBackAfterTheApplicationIsCreatedAgain() throws Exception {
        TanpuraActivity activity = launch();
        drag(activity, R.id.volume_seek_bar, 7);
        Saazs.changeScale(MusicalScale.D3, 147.5f);
        Saazs.TANPURA.setBpm(30);
        Saazs.TANPURA.setSwar(TanpuraSwar.MA);
        Saazs.TANPURA.setJora(TanpuraJora.FEMALE);

        app.onCreate();
        // A Tanpura built after onCreate reads its swar, jora and bpm back from the stored
        // settings, giving MA_D3, FEMALE and 30.
        Tanpura restarted = new Tanpura("TANPURA", Prefs.get(AudioMixer.SCALE, MusicalScale.C3));
        assertEquals(TanpuraNote.MA_D3, restarted.getTanpuraNotes());
        assertEquals(TanpuraJora.FEMALE, restarted.getJora());
        assertEquals(30, restarted.getBpm());
        assertEquals(147.5f, Saazs.getCurrentFrequency(), 0.0001f);
        TanpuraActivity next = launch();
        assertEquals("D", text(next, R.id.scale_name_tv));
        assertEquals(7, ((android.widget.SeekBar) next.findViewById(R.id.volume_seek_bar)).getProgress());

        // Keys tagged "synced" go to the synced storage, the others to the app's own preferences.
        SharedPreferences synced = app.getSharedPreferences("synced_storage", 0);
        assertTrue(synced.contains("scale") && synced.contains("frequency"));
        assertFalse(synced.contains("tanpura_bpm") || synced.contains("volume"));
    }

    @Test
    public void warningsAndErrorsReachCrashReportingAndLowerPrioritiesDoNot() {
        List<Throwable> recorded = CrashlyticsModule.getInstance().recorded;
        RuntimeException failure = new RuntimeException("no asset");
        Timber.tag("Player").w(failure, "slow start");
        assertSame(failure, recorded.get(0));
        // "5" is android.util.Log.WARN, the priority of a warning; it is kept with the tag and
        // message as custom keys.
        assertEquals("5", CrashlyticsModule.getInstance().config.customKeys.get("priority"));
        assertEquals("Player", CrashlyticsModule.getInstance().config.customKeys.get("tag"));
        assertTrue(CrashlyticsModule.getInstance().config.customKeys.get("message").startsWith("slow start"));

        Timber.e("lost %s", "asset");
        // An error logged without a throwable is recorded as a new Exception carrying the
        // formatted message.
        assertEquals(Exception.class, recorded.get(1).getClass());
        assertEquals("lost asset", recorded.get(1).getMessage());

        Timber.v("verbose");
        Timber.d("debug");
        Timber.i("info");
        // Verbose, debug and info lines are not recorded, so the count stays at two.
        assertEquals(2, recorded.size());
    }
}
