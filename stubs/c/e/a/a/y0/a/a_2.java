// Stand-in for the outside media player's media session connector (ExoPlayer 2).
package c.e.a.a.y0.a;

public final class a_2 {
}
