// Stand-in for the outside media player's analytics collector (ExoPlayer 2): it collects nothing.
package c.e.a.a.u0;

import c.e.a.a.h1.f_2;

public final class a_2 {
    public a_2( f_2 clock ) {
    }
}
