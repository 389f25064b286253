// Stand-in for ExoPlayer 2.11's Player: play/pause state.
package com.google.android.exoplayer2;

public interface Player {
    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);
}
