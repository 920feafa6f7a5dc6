// Stand-in for the outside media player's playback parameters (ExoPlayer 2).
package c.e.a.a;

public final class j0 {
    /** The speed. */
    public final float a;
    /** The pitch. */
    public final float b;

    public j0( float speed, float pitch, boolean skipSilence ) {
        this.a = speed;
        this.b = pitch;
    }
}
