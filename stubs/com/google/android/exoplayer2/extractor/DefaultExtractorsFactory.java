// Stand-in for the outside media player's extractors factory (ExoPlayer 2): it extracts nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
