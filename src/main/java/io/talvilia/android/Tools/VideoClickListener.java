package io.talvilia.android.Tools;

import android.view.View;
import android.widget.VideoView;

/**
 * Passes clicks to FullScreenVideoActivity.togglePlaybackStatic together with the stored video view.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoView videoView;

    public VideoClickListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onClick(View view) {
        FullScreenVideoActivity.togglePlaybackStatic(this.videoView, view);
    }
}
