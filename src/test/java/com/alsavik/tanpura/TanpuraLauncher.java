/*
 * Replays the actions against the launched activity and lets the main looper run after setup and
 * after each action, so that posted work finishes before the next step reads the views. It then
 * prints each TextView that has an id, the resource name of the play button's drawable and every
 * log entry. Last, it renders the decor view into a PNG.
 */
package com.alsavik.tanpura;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: Robolectric creates TanpuraApplication from the manifest and
 * launches TanpuraActivity. Then it takes the actions of -Dactions ("viewId" clicks that view,
 * "viewId=N" drags that seek bar to N), prints the screen and the log, and writes
 * target/tanpura-screen.png. Surefire's default patterns leave it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TanpuraLauncher {
    @Test
    public void launch() throws Exception {
        TanpuraActivity activity = Robolectric.buildActivity(TanpuraActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An unset property gives one empty entry, which the check below skips. For example,
        // "play, volume=40" yields "play" and " volume=40", both trimmed before use.
        for (String action : System.getProperty("actions", "").split(",")) {
            if (action.trim().isEmpty()) {
                continue;
            }
            String[] parts = action.trim().split("=");
            // The name is looked up as an id resource in the app's package at run time, so actions
            // use resource entry names.
            View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
            if (parts.length == 1) {
                view.performClick();
            } else {
                // For example, "volume=40" splits into ["volume","40"] and drags to 40. The view
                // must be a SeekBar, or the cast throws. In "a=1=2" only "1" is used.
                drag((SeekBar) view, Integer.parseInt(parts[1]));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("== screen");
        printTextViews(screen);
        ImageView button = activity.findViewById(R.id.tanpuraPlayPauseButton);
        // This is the resource id the drawable was inflated from, so its entry name shows which
        // icon the button currently shows.
        int drawable = shadowOf(button.getDrawable()).getCreatedFromResId();
        System.out.println("play button: " + activity.getResources().getResourceEntryName(drawable));
        System.out.println("== log");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
        }

        // The qualifiers give a 360x640 dp screen at xhdpi, which is 2 px per dp.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing yields real pixels only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the open throws.
        try (OutputStream out = new FileOutputStream("target/tanpura-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote target/tanpura-screen.png");
    }

    /** Moves the seek bar as a user's drag does, so its listener gets fromUser true. */
    static void drag(SeekBar seekBar, int progress) throws Exception {
        // The method is declared on ProgressBar, not SeekBar, and is not public, so it has to be
        // found and opened by reflection.
        Method method = android.widget.ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        method.setAccessible(true);
        // The arguments are progress, fromUser true and animate false, so the new value is set at
        // once.
        method.invoke(seekBar, progress, true, false);
    }

    private static void printTextViews(View view) {
        // Buttons are TextViews too, so their labels print. Views without an id are skipped
        // because getResourceEntryName needs a real id.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The walk is depth-first in child order, which matches the order of the printed
                // lines.
                printTextViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
