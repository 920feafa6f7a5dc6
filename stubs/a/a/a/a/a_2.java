// Stand-in for the outside media player's factory (ExoPlayer 2): it makes a player stand-in.
package a.a.a.a;

import android.content.Context;
import android.os.Looper;

import c.e.a.a.e1.c_2;
import c.e.a.a.g1.o;
import c.e.a.a.h1.f_2;
import c.e.a.a.r0;
import c.e.a.a.t;
import c.e.a.a.v;

public final class a_2 {
    public static r0 b( Context context ) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        return new r0( context, new v( context ), new c_2( context ), new t(), o.a( context ),
            new c.e.a.a.u0.a_2( f_2.a ), f_2.a, looper );
    }
}
