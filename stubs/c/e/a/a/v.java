// Stand-in for the outside media player's renderers factory (ExoPlayer 2): it renders nothing.
package c.e.a.a;

import android.content.Context;

public final class v {
    public v( Context context ) {
    }
}
