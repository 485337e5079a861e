package ads.instream;

/**
 * Receives player state changes; an implementation is registered through
 * AdVideoPlayer.setAdPlayerListener.
 */
public interface AdVideoListener {

	/** Notify about video started */
	void onAdVideoStarted();

	/** Notify about video stopped */
	void onAdVideoStopped();

	/** Notify about video completed */
	void onAdVideoCompleted();

	/** Notify about video error */
	void onAdVideoError(String error);

	/** Notify about video paused */
	void onAdVideoPaused();

	/** Notify about video resumed */
	void onAdVideoResumed();

	/** Notify about video volume changed */
	void onVolumeChanged(float volume);
}
