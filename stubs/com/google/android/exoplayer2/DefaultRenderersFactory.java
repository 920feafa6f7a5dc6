// Stand-in for the outside media player's renderers factory (ExoPlayer 2): it renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {
    public DefaultRenderersFactory( Context context ) {
    }
}
