// Stand-in for the outside media player's playback thread (ExoPlayer 2): it logs the messages it
// is sent on the given looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ExoPlayerImplInternal {
    public final Handler handler;

    ExoPlayerImplInternal( Looper looper ) {
        handler = new Handler( looper ) {
            @Override
            public void handleMessage( Message message ) {
                Log.i( SimpleExoPlayer.TAG, "message " + message.what + " (" + message.arg1 + ", " + message.arg2 + ")" );
            }
        };
    }
}
