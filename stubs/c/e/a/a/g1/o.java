// Stand-in for the outside media player's bandwidth meter (ExoPlayer 2): it measures nothing.
package c.e.a.a.g1;

import android.content.Context;

public final class o {
    public static o a( Context context ) {
        return new o();
    }
}
