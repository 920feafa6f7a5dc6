// Stand-in for the outside media player's media source for one file, and its factory
// (ExoPlayer 2): it keeps the URI and reads nothing itself.
package c.e.a.a.c1;

import android.net.Uri;

import c.e.a.a.g1.q;
import c.e.a.a.z0.f_2;

public final class s implements p {
    private final Uri uri;

    public s( Uri uri, q dataSourceFactory, f_2 extractorsFactory, Object c, Object d, Object eventHandler,
              Object e, Object listener ) {
        this.uri = uri;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public static final class a_2 {
        public final q a;
        public final f_2 b;
        public Object c_4, d, e;

        public a_2( q dataSourceFactory, f_2 extractorsFactory ) {
            this.a = dataSourceFactory;
            this.b = extractorsFactory;
        }
    }
}
