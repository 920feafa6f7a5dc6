/*
 * Drives TanpuraActivity and checks what the screen shows and stores and what the player does,
 * reading the player's captured log lines. At launch the scale is C3 at 130.81 Hz with offset
 * +0.00, the swar is Pa and the tempo bar is at 45. Playback speed is 0.8 + 0.015 × the tempo's
 * steps above the start of its band, and bands start at 0, 26 and 52.
 */
package com.alsavik.tanpura;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alsavik.model.MusicalScale;
import com.alsavik.saaz.AudioMixer;
import com.alsavik.tanpura.model.TanpuraSwar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.google.android.exoplayer2.SimpleExoPlayer;

import static com.alsavik.tanpura.Saazs.TANPURA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TanpuraActivityTest extends AppTest {
    /**
     * Log tag under which the player writes lines such as "prepare asset <path>" and "volume ...".
     */
    private static final String PLAYER = "PlayerStandIn";

    private static int shownButton(TanpuraActivity activity) {
        // Resource id that the button's current drawable was created from, telling play_button
        // from stop_button.
        return shadowOf(((ImageView) activity.findViewById(R.id.tanpuraPlayPauseButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void screenShowsScaleFrequencyTempoStringsAndSwarAndAsksForStorage() {
        TanpuraActivity activity = launch();
        assertEquals("C", text(activity, R.id.scale_name_tv));
        assertEquals("3", text(activity, R.id.scale_number_tv));
        assertEquals("130.81", text(activity, R.id.note_frequency_tv));
        assertEquals("+0.00", text(activity, R.id.note_frequency_offset_tv));
        // The label shows 60 more than the bar's progress: 45 here, and progress 20 later shows
        // "Tempo: 80".
        assertEquals("Tempo: 105", text(activity, R.id.tempo_title));
        assertEquals("Pa Sa Sa Sa Higher", text(activity, R.id.string_1) + " " + text(activity, R.id.string_2) + " "
            + text(activity, R.id.string_3) + " " + text(activity, R.id.string_4));
        assertTrue(((RadioButton) activity.findViewById(R.id.pa_radio_button)).isChecked());
        assertEquals(R.drawable.play_button, shownButton(activity));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void playPlaysTheScaleAssetTakesTurnsHighlightsTheStringAndStops() {
        TanpuraActivity activity = launch();
        click(activity, R.id.tanpuraPlayPauseButton);
        // Tempo 45 lies in the mid band (27 to 52), hence the _mid file.
        assertTrue(logs(PLAYER).contains("prepare asset audio/tanpura/pa_c3_mid.m4a"));
        assertEquals(R.drawable.stop_button, shownButton(activity));
        SimpleExoPlayer first = TANPURA.player;
        idleFor(100);
        int black = activity.getResources().getColor(R.color.app_black);
        // After 100 ms the first string is drawn in app_black while the same player plays; after
        // 2100 ms in all a different player has taken over.
        assertEquals(black, ((TextView) activity.findViewById(R.id.string_1)).getCurrentTextColor());
        assertEquals(first, TANPURA.player);
        idleFor(2000);
        assertNotSame(first, TANPURA.player);

        click(activity, R.id.tanpuraPlayPauseButton);
        assertFalse(TANPURA.isPlaying());
        assertEquals(R.drawable.play_button, shownButton(activity));
        long position = TANPURA.player.getCurrentPosition();
        idleFor(500);
        // Stopping freezes the player position, so it reads the same 500 ms later.
        assertEquals(position, TANPURA.player.getCurrentPosition());
    }

    @Test
    public void scaleButtonsMoveOneSemitoneWithinC3ToB3AndRestartAPlayingTanpura() {
        TanpuraActivity activity = launch();
        // Scale down at C3 changes nothing, since C3 is the lowest scale these buttons reach.
        click(activity, R.id.scale_down_button);
        assertEquals("C", text(activity, R.id.scale_name_tv));
        click(activity, R.id.tanpuraPlayPauseButton);
        click(activity, R.id.scale_up_button);
        assertEquals("C#", text(activity, R.id.scale_name_tv));
        assertEquals("138.59", text(activity, R.id.note_frequency_tv));
        assertEquals(MusicalScale.C3_SHARP, Prefs.get(AudioMixer.SCALE));
        // A playing tanpura restarts in the new scale and so prepares the C# file.
        assertTrue(logs(PLAYER).contains("prepare asset audio/tanpura/pa_c3_sharp_mid.m4a"));
        ShadowLog.clear();
        idleFor(100);
        // In the 100 ms after the change, exactly one volume line is logged.
        assertEquals(1, logs(PLAYER).stream().filter(line -> line.startsWith("volume")).count());
        for (int i = 0; i < 12; i++) {
            // Twelve steps from C#3 would pass B3: the tenth reaches B3, and the last two leave it
            // there.
            click(activity, R.id.scale_up_button);
        }
        assertEquals("B3", text(activity, R.id.scale_name_tv) + text(activity, R.id.scale_number_tv));
        assertEquals(MusicalScale.B3, Prefs.get(AudioMixer.SCALE));
    }

    @Test
    public void pitchButtonsAndDragMoveTheFrequencyInTenthsOfAHertz() throws Exception {
        TanpuraActivity activity = launch();
        click(activity, R.id.pitch_down_button);
        // Pitch down at offset zero leaves 130.81 Hz unchanged.
        assertEquals(130.81f, Saazs.getCurrentFrequency(), 0.0001f);
        // Pitch bar progress counts tenths of a hertz: 25 gives +2.50, and 130.81 + 2.50 = 133.31.
        drag(activity, R.id.pitch_seekbar, 25);
        assertEquals(133.31f, Saazs.getCurrentFrequency(), 0.0001f);
        assertEquals("+2.50", text(activity, R.id.note_frequency_offset_tv));
        assertEquals("133.31", text(activity, R.id.note_frequency_tv));
        click(activity, R.id.scale_up_button);
        click(activity, R.id.scale_up_button);
        click(activity, R.id.pitch_up_button);
        click(activity, R.id.pitch_up_button);
        // Two semitones up gives D3, and after two pitch-up clicks the screen reads 146.99 Hz and
        // +0.16.
        assertEquals("146.99", text(activity, R.id.note_frequency_tv));
        assertEquals("+0.16", text(activity, R.id.note_frequency_offset_tv));
        click(activity, R.id.tanpuraPlayPauseButton);
        // 1.085 is 0.8 + 0.015 × 19, since tempo 45 is 19 steps above the mid band's start at 26;
        // pitch follows Saazs.getPitch for the 0.16 offset.
        assertEquals(1.085f, TANPURA.player.getPlaybackParameters().speed, 0.00001f);
        assertEquals(Saazs.getPitch(0.16f), TANPURA.player.getPlaybackParameters().pitch, 0.00001f);
    }

    @Test
    public void volumeDragIsStoredAndPlaysAtHalfTheLevel() throws Exception {
        TanpuraActivity activity = launch();
        int max = AudioMixer.getStreamMaxVolume();
        drag(activity, R.id.volume_seek_bar, 5);
        assertEquals(5, (int) Prefs.get(AppKeys.VOLUME));
        // Volume progress is stored as is, the tanpura keeps it as a fraction of the stream
        // maximum (5 / max), and the player plays half of that (5 / 2 / max).
        assertEquals(5f / max, Prefs.get(TANPURA.volumeKey), 0.0001f);
        assertEquals(5f / 2 / max, TANPURA.player.audioVolume, 0.0001f);
    }

    @Test
    public void tempoIsStoredAndPicksTheBandFileAndSpeed() throws Exception {
        TanpuraActivity activity = launch();
        drag(activity, R.id.seekbarTempo, 20);
        assertEquals("Tempo: 80", text(activity, R.id.tempo_title));
        assertEquals(20, (int) Prefs.get(Tanpura.BPM));
        click(activity, R.id.tanpuraPlayPauseButton);
        assertTrue(logs(PLAYER).contains("prepare asset audio/tanpura/pa_c3_low.m4a"));
        // In the low band speed counts from 0, so progress 20 gives 0.8 + 0.015 × 20 = 1.1.
        assertEquals(0.8f + 0.015f * 20, TANPURA.player.getPlaybackParameters().speed, 0.0001f);

        click(activity, R.id.bpmPlusOneButton);
        assertEquals(21, (int) Prefs.get(Tanpura.BPM));
        drag(activity, R.id.seekbarTempo, 40);
        assertTrue(logs(PLAYER).contains("prepare asset audio/tanpura/pa_c3_mid.m4a"));
        // 40 is 14 steps above 26 and 60 is 8 steps above 52, giving speeds of 1.01 and 0.92 and
        // the mid and high files.
        assertEquals(0.8f + 0.015f * 14, TANPURA.player.getPlaybackParameters().speed, 0.0001f);
        drag(activity, R.id.seekbarTempo, 60);
        assertTrue(logs(PLAYER).contains("prepare asset audio/tanpura/pa_c3_high.m4a"));
        assertEquals(0.8f + 0.015f * 8, TANPURA.player.getPlaybackParameters().speed, 0.0001f);
    }

    @Test
    public void maStopsPlaybackIsStoredAndPlaysTheMaAsset() {
        TanpuraActivity activity = launch();
        click(activity, R.id.tanpuraPlayPauseButton);
        click(activity, R.id.ma_radio_button);
        // Choosing Ma stops playback, stores MA and labels the first string Ma; the next play uses
        // the pa_f3 mid file, as AudioFilter gives for MA_C3.
        assertFalse(TANPURA.isPlaying());
        assertEquals(R.drawable.play_button, shownButton(activity));
        assertEquals(TanpuraSwar.MA, Prefs.get(Tanpura.SWAR));
        assertEquals("Ma", text(activity, R.id.string_1));
        click(activity, R.id.tanpuraPlayPauseButton);
        assertTrue(logs(PLAYER).contains("prepare asset audio/tanpura/pa_f3_mid.m4a"));
    }

    @Test
    public void storageAnswersUnpackTheSoundsOrSayWhy() {
        TanpuraActivity activity = launch();
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // A result with empty arrays is ignored, and a granted read shows no toast.
        activity.onRequestPermissionsResult(TanpuraActivity.READ_EXTERNAL_STORAGE_KEY, new String[0], new int[0]);
        activity.onRequestPermissionsResult(TanpuraActivity.READ_EXTERNAL_STORAGE_KEY, read, granted);
        assertEquals(0, ShadowToast.shownToastCount());
        activity.onRequestPermissionsResult(TanpuraActivity.WRITE_EXTERNAL_STORAGE_KEY, write, granted);
        // A granted write unpacks the sounds zip into the tanpura folder of external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "tanpura/sounds/readme.txt").isFile());

        activity.onRequestPermissionsResult(TanpuraActivity.WRITE_EXTERNAL_STORAGE_KEY, write, denied);
        // Each denied answer shows a toast naming the permission that is missing.
        assertEquals("Need external storage write permission to play sound", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(TanpuraActivity.READ_EXTERNAL_STORAGE_KEY, read, denied);
        assertEquals("Need external storage read permission to play sound", ShadowToast.getTextOfLatestToast());
    }
}
