/*
 * Abstract base whose constructor always passes 0 and null to a_2.
 */
package ads.instream;

import com.my.target.common.a_2;

public abstract class BannerBase extends a_2 {

	protected BannerBase() {
		super(0, null);
	}
}
