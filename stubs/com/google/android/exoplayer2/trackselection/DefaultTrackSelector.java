// Stand-in for the outside media player's track selector (ExoPlayer 2): it selects nothing.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public final class DefaultTrackSelector {
    public DefaultTrackSelector( Context context ) {
    }
}
