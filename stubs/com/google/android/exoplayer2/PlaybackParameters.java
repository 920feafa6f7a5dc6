// Stand-in for the outside media player's playback parameters (ExoPlayer 2).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters( float speed, float pitch, boolean skipSilence ) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
