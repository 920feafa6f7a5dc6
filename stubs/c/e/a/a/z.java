// Stand-in for the outside media player's inner player (ExoPlayer 2): it keeps the repeat mode
// and logs the repeat-mode message and event it is sent.
package c.e.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class z {
    /** The repeat mode. */
    public int l;
    public final Internal e;

    z( Looper looper ) {
        e = new Internal( looper );
    }

    /** Hands on a player event. */
    public void a( m event ) {
        Log.i( r0.TAG, "repeat mode event " + event.a );
    }

    public static final class Internal {
        public final Messages h;

        Internal( Looper looper ) {
            h = new Messages( looper );
        }
    }

    public static final class Messages extends Handler {
        Messages( Looper looper ) {
            super( looper );
        }

        public Message a( int what, int arg1, int arg2 ) {
            return obtainMessage( what, arg1, arg2 );
        }

        @Override
        public void handleMessage( Message message ) {
            Log.i( r0.TAG, "message " + message.what + " (" + message.arg1 + ", " + message.arg2 + ")" );
        }
    }
}
