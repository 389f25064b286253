// Stand-in for ExoPlayer 2.11's SimpleExoPlayer: keeps its source and play state, decodes and renders nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {

    private MediaSource source;
    private boolean playWhenReady;

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
    }

    public void release() {
        source = null;
        playWhenReady = false;
    }
}
