/*
 * Exercises AudioMixer's group controls on the registered tanpura and how setPitch filters values.
 * The second test replaces the mixer's list with a Saaz that only records the pitches it gets.
 */
package com.alsavik.tanpura;

import com.alsavik.saaz.AudioMixer;
import com.alsavik.saaz.Saaz;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.alsavik.saaz.Saaz.PlayStatus.PAUSED;
import static com.alsavik.saaz.Saaz.PlayStatus.PLAYING;
import static com.alsavik.saaz.Saaz.PlayStatus.STOPPED;
import static com.alsavik.tanpura.Saazs.TANPURA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AudioMixerTest extends AppTest {
    @Test
    public void mixerPausesResumesAndStopsTheTanpura() {
        launch();
        TANPURA.play();
        assertTrue(AudioMixer.isAnySaazPlaying());
        AudioMixer.pauseAll();
        assertEquals(PAUSED, TANPURA.getPlayStatus());
        assertFalse(AudioMixer.isAnySaazPlaying());
        // resumeAll reports true here because a paused saaz was resumed, and false after stopAll,
        // when none is paused.
        assertTrue(AudioMixer.resumeAll());
        assertEquals(PLAYING, TANPURA.getPlayStatus());
        // A speed of zero pauses playback, and the player position then stays the same across 300
        // ms of looper time.
        TANPURA.setSpeed(0);
        assertEquals(PAUSED, TANPURA.getPlayStatus());
        long position = TANPURA.player.getCurrentPosition();
        idleFor(300);
        assertEquals(position, TANPURA.player.getCurrentPosition());
        AudioMixer.stopAll();
        assertEquals(STOPPED, TANPURA.getPlayStatus());
        assertFalse(AudioMixer.resumeAll());

        AudioMixer.setStreamVolume(3);
        assertEquals(3, AudioMixer.getStreamVolume());
    }

    @Test
    public void setPitchDropsPitchAtOrBelowZero() {
        List<Float> pitches = new ArrayList<>();
        // Clearing the list first means that only the recording saaz receives setPitch calls.
        AudioMixer.ALL.clear();
        AudioMixer.ALL.add(new Saaz("probe") {
            @Override public void setScaledVolume(int volume, int maxVolume) { }
            @Override public int getScaledVolume(int maxVolume) { return 0; }
            @Override public void startSounds() { }
            @Override public void stopSounds() { }
            @Override public void setPitch(float pitch) { pitches.add(pitch); }
        });
        // 0 and -0.5 must be dropped and 1.02 passed on, so exactly one value is recorded.
        AudioMixer.setPitch(0);
        AudioMixer.setPitch(-0.5f);
        AudioMixer.setPitch(1.02f);
        assertEquals(List.of(1.02f), pitches);
    }
}
