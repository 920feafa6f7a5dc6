// Stand-in for the outside media player's clock (ExoPlayer 2): the player reads SystemClock.
package c.e.a.a.h1;

public final class f_2 {
    public static final f_2 a = new f_2();
}
