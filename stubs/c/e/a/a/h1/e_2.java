// Stand-in for the outside media player's assertions (ExoPlayer 2).
package c.e.a.a.h1;

public final class e_2 {
    /** Checks a state. */
    public static void d( boolean expression ) {
        if ( ! expression ) {
            throw new IllegalStateException();
        }
    }
}
