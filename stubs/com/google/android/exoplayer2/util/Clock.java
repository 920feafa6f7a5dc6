// Stand-in for the outside media player's clock (ExoPlayer 2): the player reads SystemClock.
package com.google.android.exoplayer2.util;

public final class Clock {
    public static final Clock DEFAULT = new Clock();
}
