package io.talvilia.android.Tools;

import android.media.MediaPlayer;

/**
 * When playback completes, calls FullScreenVideoActivity.exitOnCompletion with the activity and
 * the player.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FullScreenVideoActivity activity;

    public VideoCompletionListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        FullScreenVideoActivity.exitOnCompletion(this.activity, mediaPlayer);
    }
}
