// Stand-in for the outside media player's extractors factory (ExoPlayer 2): it extracts nothing.
package c.e.a.a.z0;

public final class f_2 {
}
