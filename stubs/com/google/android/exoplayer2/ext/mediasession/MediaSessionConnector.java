// Stand-in for the outside media player's media session connector (ExoPlayer 2).
package com.google.android.exoplayer2.ext.mediasession;

public final class MediaSessionConnector {
}
