/*
 * Size variant holding FlexSizeData; SizeNodeBase offsets its hash by 93.
 */
package app.model;

public final class FlexSizeNode extends SizeNodeBase {

    public final FlexSizeData value;

    public FlexSizeNode(FlexSizeData flexSizeData) {
        this.value = flexSizeData;
    }
}
