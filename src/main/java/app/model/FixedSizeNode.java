/*
 * Size variant holding FixedSizeData; SizeNodeBase offsets its hash by 62.
 */
package app.model;

public final class FixedSizeNode extends SizeNodeBase {

    public final FixedSizeData value;

    public FixedSizeNode(FixedSizeData fixedSizeData) {
        this.value = fixedSizeData;
    }
}
