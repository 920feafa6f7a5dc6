// Stand-in for the outside media player's track selector (ExoPlayer 2): it selects nothing.
package c.e.a.a.e1;

import android.content.Context;

public final class c_2 {
    public c_2( Context context ) {
    }
}
