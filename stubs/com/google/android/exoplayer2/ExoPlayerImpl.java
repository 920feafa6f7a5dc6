// Stand-in for the outside media player's inner player (ExoPlayer 2): it keeps the repeat mode
// and logs the repeat-mode event it hands its listeners.
package com.google.android.exoplayer2;

import android.os.Looper;
import android.util.Log;

public final class ExoPlayerImpl {
    public int repeatMode;
    public final ExoPlayerImplInternal internalPlayer;

    ExoPlayerImpl( Looper looper ) {
        internalPlayer = new ExoPlayerImplInternal( looper );
    }

    public void notifyListeners( RepeatModeChangedInvocation invocation ) {
        Log.i( SimpleExoPlayer.TAG, "repeat mode event " + invocation.repeatMode );
    }
}
