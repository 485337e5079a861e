/*
 * Interface that supplies the current Android Context, paired with a release method.
 */
package ads.instream;

import android.content.Context;

public interface ContextProvider {

    /** Get current context */
    Context getContext();

    void release();
}
