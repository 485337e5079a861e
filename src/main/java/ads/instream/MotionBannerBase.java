/*
 * Abstract motion banner base; its constructor always passes 0 and null to a_2.
 */
package ads.instream;

import com.my.target.common.a_2;

public abstract class MotionBannerBase extends a_2 {

    protected MotionBannerBase() {
        super(0, null);
    }
}
