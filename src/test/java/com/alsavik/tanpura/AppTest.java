/*
 * Base class of the app tests: it launches TanpuraActivity through Robolectric and offers helpers
 * that click, drag, read text and read captured logs. The view helpers then run the main looper so
 * the screen has caught up. After each test it destroys the launched screens and puts the shared
 * static audio, analytics, note and logging state back to its starting values.
 */
package com.alsavik.tanpura;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alsavik.model.MusicalScale;
import com.alsavik.saaz.AudioMixer;
import com.alsavik.tanpura.model.TanpuraJora;
import com.alsavik.tanpura.model.TanpuraSwar;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the app that Robolectric starts from the manifest, and undoes what a test
 * leaves in the static state that the sandbox keeps between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private final List<ActivityController<TanpuraActivity>> controllers = new ArrayList<>();

    @After
    public void resetSharedState() {
        for (ActivityController<TanpuraActivity> controller : controllers) {
            // Each screen goes through pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        AnalyticsUtils.shutdown();
        AudioMixer.stopAll();
        AudioMixer.ALL.clear();
        // Restores the C3, Pa, male notes that later tests expect at launch, such as the "C" and
        // "Pa" labels.
        Saazs.TANPURA.notesMap.setScale(MusicalScale.C3);
        Saazs.TANPURA.notesMap.setSwar(TanpuraSwar.PA);
        Saazs.TANPURA.notesMap.setJora(TanpuraJora.MALE);
        timber.log.Timber.uprootAll();
    }

    /** Launches the screen and waits until it listens for frequency changes. */
    TanpuraActivity launch() {
        ActivityController<TanpuraActivity> controller = Robolectric.buildActivity(TanpuraActivity.class).setup();
        controllers.add(controller);
        // Waits until the frequency topic has an observer, then runs the tasks queued on the main
        // looper, so the returned screen already shows its values.
        await(AudioMixer.frequencyTopic::hasObservers);
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Unlike idle, this advances the looper clock by ms and runs whatever falls due, which
        // lets timed playback steps happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(TanpuraActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void drag(TanpuraActivity activity, int id, int progress) throws Exception {
        TanpuraLauncher.drag((SeekBar) activity.findViewById(id), progress);
        idle();
    }

    static String text(TanpuraActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static void await(BooleanSupplier condition) {
        // Polls every 10 ms for up to 5000 ms and fails the test on timeout; it does not run the
        // main looper, so the condition must come true without it.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
        }
    }
}
