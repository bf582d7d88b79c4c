package io.talvilia.android.Tools;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * When a seek finishes, calls FullScreenVideoActivity.startDelayed with the stored video view
 * and the player.
 */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoView videoView;

    public SeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        FullScreenVideoActivity.startDelayed(this.videoView, mediaPlayer);
    }
}
