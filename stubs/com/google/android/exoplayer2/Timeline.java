// Stand-in for ExoPlayer 2.x (a media renderer, not rebuilt here): nothing is decoded or drawn.
package com.google.android.exoplayer2;

public class Timeline {
}
