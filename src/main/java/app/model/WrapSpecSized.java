/*
 * Sized variant wrapping a WrapSpec; SizedNodeBase adds 93 to its hash.
 */
package app.model;

public final class WrapSpecSized extends SizedNodeBase {

    public final WrapSpec value;

    public WrapSpecSized(WrapSpec wrapSpec) {
        this.value = wrapSpec;
    }
}
