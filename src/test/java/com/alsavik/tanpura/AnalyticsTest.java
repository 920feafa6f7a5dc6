/*
 * Checks that the app's analytics events reach the providers' log tags. It reads the log lines
 * that Robolectric captures and matches an event name plus parameter texts.
 */
package com.alsavik.tanpura;

import com.alsavik.saaz.Saaz;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends AppTest {
    private static List<String> events() {
        return logs("AnalyticsService");
    }

    /**
     * A line matches when it starts with the name and a space and contains each given text, e.g.
     * "TEMPO_CHANGE" with "button=-1".
     */
    private static boolean logged(String name, String... params) {
        return events().stream().anyMatch(event -> event.startsWith(name + " ")
            && java.util.Arrays.stream(params).allMatch(event::contains));
    }

    @Test
    public void launchPlayAndTempoEventsReachTheProviders() {
        TanpuraActivity activity = launch();
        assertTrue(logged("APP_LAUNCHED"));
        click(activity, R.id.tanpuraPlayPauseButton);
        assertTrue(logged("TANPURA_PLAYED"));
        // The play status event arrives asynchronously, so the test polls for it; the second tag
        // shows that a second provider gets it too.
        await(() -> logged("PLAY_STATUS_CHANGED", "instrument=TANPURA", "notes=\"PA_C3\"", "status=PLAYING"));
        assertTrue(logs("AnalyticsService2").stream().anyMatch(event -> event.startsWith("PLAY_STATUS_CHANGED")));

        click(activity, R.id.bpmMinusOneButton);
        assertTrue(logged("TEMPO_CHANGE", "button=-1", "value=-1"));
        click(activity, R.id.tanpuraPlayPauseButton);
        assertTrue(logged("TANPURA_STOPPED"));
    }

    @Test
    public void shutdownEndsThePlayStatusEvents() throws Exception {
        // After shutdown a status change must log no event, even 300 ms later.
        AnalyticsUtils.shutdown();
        Saazs.TANPURA.setPlayStatus(Saaz.PlayStatus.PAUSED);
        Thread.sleep(300);
        assertTrue(events().stream().noneMatch(event -> event.startsWith("PLAY_STATUS_CHANGED")));
    }
}
