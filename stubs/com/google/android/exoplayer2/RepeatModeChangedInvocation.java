// Stand-in for the outside media player's repeat-mode event, handed to its listeners (ExoPlayer 2).
package com.google.android.exoplayer2;

public final class RepeatModeChangedInvocation {
    public final int repeatMode;

    public RepeatModeChangedInvocation( int repeatMode ) {
        this.repeatMode = repeatMode;
    }
}
