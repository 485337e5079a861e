package ads.instream;

import android.net.Uri;
import android.view.View;

/**
 * Video player interface for ads video
 */
public interface AdVideoPlayer {

	/** Play ad video at the given volume */
	void playAdVideo(Uri videoUrl, int point, int priority, float volume);

	/** Stop current playing video */
	void stopAdVideo();

	/** Pause ad video player */
	void pauseAdVideo();

	/** Resume ad video player */
	void resumeAdVideo();

	/** Set volume level */
	void setVolume(float volume);

	/** Set ad video player state listener */
	void setAdPlayerListener(AdVideoListener adVideoListener);

	/** Destroy the player */
	void destroy();

	/** Current position */
	float getAdVideoPosition();

	/** current video duration */
	float getAdVideoDuration();

	/** Play ad video */
	void playAdVideo(Uri videoUrl, int point, int priority);

	/** Get player view */
	View getView();
}
