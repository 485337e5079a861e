/*
 * Offset variant that holds a single OffsetData value.
 */
package app.model;

public final class OffsetNode extends OffsetBase {

    public final OffsetData value;

    public OffsetNode(OffsetData offsetData) {
        this.value = offsetData;
    }
}
