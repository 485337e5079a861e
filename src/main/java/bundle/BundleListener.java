/*
 * Callback interface whose one method receives a Bundle.
 */
package bundle;

import android.os.Bundle;

public interface BundleListener {
    void onBundle(Bundle bundle);
}
