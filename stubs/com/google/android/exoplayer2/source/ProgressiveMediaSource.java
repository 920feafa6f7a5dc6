// Stand-in for the outside media player's media source for one file, and its factory
// (ExoPlayer 2): it keeps the URI and reads nothing itself.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;

    public ProgressiveMediaSource( Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                   DefaultExtractorsFactory extractorsFactory, Object drmSessionManager,
                                   Object loadErrorHandlingPolicy, String customCacheKey,
                                   Object continueLoadingCheckIntervalBytes, Object tag ) {
        // Only the URI is kept and the other arguments are ignored, whereas ExoPlayer 2's source
        // loads and parses through the given factories.
        this.uri = uri;
    }

    @Override
    public Uri uri() {
        return uri;
    }

    public static final class Factory {
        public final DefaultDataSourceFactory dataSourceFactory;
        public final DefaultExtractorsFactory extractorsFactory;
        public Object drmSessionManager, loadErrorHandlingPolicy, continueLoadingCheckIntervalBytes;

        public Factory( DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory ) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
        }
    }
}
