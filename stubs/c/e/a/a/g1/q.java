// Stand-in for the outside media player's data source factory (ExoPlayer 2): it opens nothing.
package c.e.a.a.g1;

import android.content.Context;

public final class q {
    public q( Context context, String userAgent ) {
    }
}
