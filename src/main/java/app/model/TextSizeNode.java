/*
 * Size variant holding TextData; SizeNodeBase offsets its hash by 31.
 */
package app.model;

public final class TextSizeNode extends SizeNodeBase {

    public final TextData value;

    public TextSizeNode(TextData textData) {
        this.value = textData;
    }
}
