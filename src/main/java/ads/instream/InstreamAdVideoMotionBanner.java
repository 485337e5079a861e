package ads.instream;

import androidx.appcompat.widget.w1_2;

import images.ImageData;

/**
 * Immutable holder for one motion banner; every field is final and set once by the constructor.
 */
public final class InstreamAdVideoMotionBanner {

	/** InstreamAd banner duration */
	public final float duration;

	/** Flag of ability to skip ad video  */
	public final boolean allowClose;

	/** The amount of time before an ad can be skipped */
	public final float allowCloseDelay;

	/** Flag means ad video has AdChoices icon  */
	public final boolean hasAdChoices;

	/** Ad video id */
	public final String bannerId;

	/** Video motion data */
	public final w1_2 videoMotionData;

	/** icon with AdChoices image for instream ad */
	public final ImageData adChoicesIcon;

	/** Bundle id */
	public final String bundleId;

	/**
	 * Stores the arguments exactly as given, with no checks; a null id, icon or bundle id stays
	 * null.
	 */
	public InstreamAdVideoMotionBanner(String bannerId, boolean allowClose, float allowCloseDelay,
			float duration, boolean hasAdChoices, ImageData adChoicesIcon, w1_2 videoMotionData,
			String bundleId) {

		this.bannerId = bannerId;
		this.allowClose = allowClose;
		this.allowCloseDelay = allowCloseDelay;
		this.duration = duration;
		this.hasAdChoices = hasAdChoices;
		this.adChoicesIcon = adChoicesIcon;
		this.videoMotionData = videoMotionData;
		this.bundleId = bundleId;
	}

	/**
	 * Prints bannerId under the key "id" and quotes both string fields; a null field prints as
	 * null.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("InstreamAdVideoMotionBanner{");
		sb.append("duration=").append(duration);
		sb.append(", allowClose=").append(allowClose);
		sb.append(", allowCloseDelay=").append(allowCloseDelay);
		sb.append(", hasAdChoices=").append(hasAdChoices);
		sb.append(", id='").append(bannerId).append("'");
		sb.append(", videoMotionData=").append(videoMotionData);
		sb.append(", adChoicesIcon=").append(adChoicesIcon);
		sb.append(", bundleId='").append(bundleId).append("'");
		sb.append("}");
		return sb.toString();
	}
}
