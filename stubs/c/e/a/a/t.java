// Stand-in for the outside media player's load control (ExoPlayer 2): it holds nothing.
package c.e.a.a;

public final class t {
}
