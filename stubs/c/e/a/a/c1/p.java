// Stand-in for the outside media player's media source type (ExoPlayer 2).
package c.e.a.a.c1;

import android.net.Uri;

public interface p {
    Uri uri();
}
