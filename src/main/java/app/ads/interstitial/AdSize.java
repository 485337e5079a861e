package app.ads.interstitial;

import android.content.Context;
import android.graphics.Point;

import com.my.target.ia_2;

/**
 * The {@link AdSize} defines the size of the ad view in density independent pixels and in pixels.
 * There are 3 standard sizes: {@link #BANNER}, {@link #RECTANGLE} and {@link #LEADERBOARD}.
 *
 * {@link AdSize#getAdaptiveSize(Context)} gives a size that fits the screen width.
 */
public final class AdSize {
    /**
     * Ad size 320x50 dp
     */
    public static final AdSize BANNER = new AdSize(320, 50, 0);
	/**
	 * Ad size 300x250 dp
	 */
	public static final AdSize RECTANGLE = new AdSize(300, 250, 1);
	/**
	 * Ad size 728x90 dp
	 */
	public static final AdSize LEADERBOARD = new AdSize(728, 90, 2);

	/**
	 * Builds ad size based on the width "width" and height "height". Please note that width and
	 * height are in screen density independent pixels and not in pixels. The pixel size is scaled
	 * by the screen density.
	 */
	public AdSize(int width, int height, int type) {
		this.width = width;
		this.height = height;
        final float density = ia_2.a();
        // Truncated toward zero: 50 dp at density 2.75 is 137.5, stored as 137 px.
        pixelWidth = (int) (width * density);
        pixelHeight = (int) (height * density);
        this.type = type;
	}

	/**
	 * Pixel sizes are taken as given, with no density scaling; always type 3.
	 */
	public AdSize(int widthDp, int heightDp, int widthPx, int heightPx) {
		this.width = widthDp;
		this.height = heightDp;
		this.pixelWidth = widthPx;
		this.pixelHeight = heightPx;
		this.type = 3;
	}

	/**
	 * The width of the ad in Density-independent Pixels.
	 */
	public final int width;
    /**
     * The height of the ad in Density-independent Pixels.
     */
    public final int height;

    /**
     * The pixel width.
     */
    public final int pixelWidth;
    public final int pixelHeight;
	public final int type;

	/**
	 * Compares 2 AdSize.
	 */
	public static boolean isSameSize(AdSize adSize1, AdSize adSize2) {
		// Pixel sizes are ignored and the type must match, so an adaptive size never equals a
		// standard one, even at 320x50 dp.
		return adSize1.height == adSize2.height && adSize1.width == adSize2.width && adSize1.type == adSize2.type;
	}

	/**
	 * Returns a size as wide as the screen. The height follows the 728x90 ratio on screens wider
	 * than 524 pixels and the 320x50 ratio otherwise, capped at 15% of the screen height and at
	 * least 50 dp.
	 */
	public static AdSize getAdaptiveSize(Context context) {
		// Example: 1080x2340 px at density 2.75. 1080 > 524 gives 1080/728*90 ≈ 133.5, under the
		// cap of 351, raised to the floor of 137.5, so 392x50 dp and 1080x137 px.
		Point res = ia_2.b(context);
		final float screenWidth = res.x;
		final float screenHeight = res.y;

		final float availableHeight = screenHeight * 0.15f;
		final float density = ia_2.a();

		final float height;
        // The threshold is in raw pixels, not dp.
        if (screenWidth > 524) {
            height = (screenWidth / 728) * 90;
		} else {
            height = (screenWidth / 320) * 50;
        }

        // The floor is applied last, so on a very short screen it wins over the 15% cap.
        final float finalHeight = Math.max(Math.min(height, availableHeight), 50 * density);

		return new AdSize((int) (screenWidth / density), (int) (finalHeight / density), (int) screenWidth,
				(int) finalHeight);
	}
}
