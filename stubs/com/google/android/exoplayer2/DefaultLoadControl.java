// Stand-in for the outside media player's load control (ExoPlayer 2): it holds nothing.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
