// Stand-in for an obfuscated ExoPlayer-copy audio sink's shared release state (the copy is not
// served): the lock, the release executor and the count of pending releases.
package v2;

import java.util.concurrent.ExecutorService;

public final class G_2 {
    public static final Object g0 = new Object();
    public static ExecutorService h0;
    public static int i0;

    private G_2() {
    }
}
