/*
 * Sized variant wrapping an ExactSpec; SizedNodeBase adds 31 to its hash.
 */
package app.model;

public final class ExactSpecSized extends SizedNodeBase {

    public final ExactSpec value;

    public ExactSpecSized(ExactSpec exactSpec) {
        this.value = exactSpec;
    }
}
