/*
 * Calls start on the VideoView given at construction each time the runnable runs; the view
 * reference never changes.
 */
package io.talvilia.android.Tools;

import android.widget.VideoView;

public final class VideoStartRunnable implements Runnable {
    public final VideoView videoView;

    public VideoStartRunnable(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        this.videoView.start();
    }
}
