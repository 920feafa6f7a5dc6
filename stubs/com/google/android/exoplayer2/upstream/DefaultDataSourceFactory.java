// Stand-in for the outside media player's data source factory (ExoPlayer 2): it opens nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public DefaultDataSourceFactory( Context context, String userAgent ) {
    }
}
