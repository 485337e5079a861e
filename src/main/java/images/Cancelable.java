/*
 * Handle returned by ImageLoader calls, whose one method cancels that load.
 */
package images;

public interface Cancelable {
    void cancel();
}
