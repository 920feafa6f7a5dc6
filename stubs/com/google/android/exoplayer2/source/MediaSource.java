// Stand-in for the outside media player's media source type (ExoPlayer 2).
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri uri();
}
