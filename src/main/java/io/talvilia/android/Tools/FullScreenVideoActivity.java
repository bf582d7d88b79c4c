/*
 * Plays the "video_url" intent extra in a full-screen VideoView, resuming at "video_start_time".
 * onCreate hides the system bars, shows a progress bar and sets the URI. Once the video is
 * prepared, setupPlayer hides the progress bar, keeps the MediaPlayer, seeks and makes taps toggle
 * play and pause. onBackPressed stops playback, and onDestroy releases the kept player and
 * restores the status bar color. The public static methods expose the private helpers to outside
 * callers.
 */
package io.talvilia.android.Tools;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import io.talvilia.android.R;

/**
 * A simple Activity to display a full screen VideoView.
 * The intent must carry the video url ("video_url") and may carry the position of the video
 * to resume ("video_start_time"). Once the video is ready, it will seek to this position.
 */

public class FullScreenVideoActivity extends AppCompatActivity {

	/**
	 * Null until the prepared callback passes the player in, and null again after onDestroy
	 * releases it.
	 */
	private MediaPlayer mediaPlayer;
	private static String TAG = "FullScreenVideoActivity";

	public static void togglePlaybackStatic(VideoView videoView, View view) {
		togglePlayPause(videoView, view);
	}

	public static void setupPlayerFromActivity(FullScreenVideoActivity activity, View view, VideoView videoView, int seekTo, MediaPlayer mediaPlayer) {
		activity.setupPlayer(view, videoView, seekTo, mediaPlayer);
	}

	// Start shortly after the seek
	private static void startAfterDelay(VideoView videoView, MediaPlayer mediaPlayer) {

		// The start is posted to the view's message queue 200 ms later instead of running at once.
		videoView.postDelayed(new VideoStartRunnable(videoView), 200);
	}

	private static void togglePlayPause(VideoView videoView, View view) {
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
	}

	private void setupPlayer(View view, VideoView videoView, int seekTo, MediaPlayer mediaPlayer) {
		// The player is prepared by now, so seeking is allowed; the view passed from onCreate is
		// the progress bar.
		view.setVisibility(View.INVISIBLE);
		this.mediaPlayer = mediaPlayer;

		// The listener is set before seekTo so that the seek's completion is not missed.
		mediaPlayer.setOnSeekCompleteListener(
				new SeekCompleteListener(videoView));

		// seekTo is in milliseconds; 0, the default when the extra is absent, starts from the
		// beginning.
		mediaPlayer.seekTo(seekTo);

		videoView.setOnClickListener(new VideoClickListener(videoView));
	}

	private void finishOnCompletion(MediaPlayer mediaPlayer) {
		// Uses the same exit path as the back button, so the player check and logging run there
		// too.
		onBackPressed();

	}

	private void fadeOutAndExit(View backArrow, View touchView) {

		// The 20 ms fade runs while the activity closes.
		backArrow.animate().alpha(0)
				.setDuration(20).start();
		onBackPressed();
	}

	public static void exitWithFade(FullScreenVideoActivity activity, View backArrow, View touchView) {
		activity.fadeOutAndExit(backArrow, touchView);
	}

	public static void exitOnCompletion(FullScreenVideoActivity activity, MediaPlayer mediaPlayer) {
		activity.finishOnCompletion(mediaPlayer);
	}

	public static void startDelayed(VideoView videoView, MediaPlayer mediaPlayer) {
		startAfterDelay(videoView, mediaPlayer);
	}

	@Override
	public void onBackPressed() {

		try {
			// Any exception from the player is logged and swallowed, so leaving the screen still
			// succeeds.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Tools.logToCrashlytics(TAG, e.getMessage());
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen_video_player);

		getWindow().setStatusBarColor(getResources().getColor(R.color.black));

		final VideoView videoView = (VideoView) findViewById(R.id.player_view);

		videoView.setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		// Without a url there is nothing to play, so the activity fails at once.
		if (getIntent() == null || !getIntent().getExtras().containsKey("video_url")) {
			throw new RuntimeException("You must provide a picture url by adding a PICTURE_URL string extra to your intent.");
		}

		final int seekTo = getIntent().getIntExtra("video_start_time", 0);
		// Transition names exist only from Lollipop on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			videoView.setTransitionName("video_transition");
		}

		String videoUrl = getIntent().getExtras().getString("video_url");
		final View progressBar = findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		videoView.setVideoURI(Uri.parse(videoUrl));

		// VideoView does not expose its MediaPlayer; this callback is where the field gets it.
		videoView.setOnPreparedListener(mp -> setupPlayerFromActivity(FullScreenVideoActivity.this, progressBar, videoView, seekTo, mp));

		videoView.setOnCompletionListener(new VideoCompletionListener(FullScreenVideoActivity.this));

		final View backArrow = findViewById(R.id.back);
		// The back arrow fades in over 200 ms after a 300 ms delay.
		backArrow.animate().alpha(1).setStartDelay(300).setDuration(200).start();

		findViewById(R.id.back_touch_view).setOnClickListener(new FullScreenClickListener(FullScreenVideoActivity.this, backArrow));
	}


	@Override
	protected void onDestroy() {

		if (mediaPlayer != null) {

			// Releasing frees the player's native resources; nulling the field keeps onBackPressed
			// from touching a released player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// onCreate turned the status bar black; this sets it back to the app color before leaving.
		getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

		super.onDestroy();
	}

}
