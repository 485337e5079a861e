/*
 * Size variant holding ImageSizeData; SizeNodeBase offsets its hash by 124.
 */
package app.model;

public final class ImageSizeNode extends SizeNodeBase {

    public final ImageSizeData value;

    public ImageSizeNode(ImageSizeData imageSizeData) {
        this.value = imageSizeData;
    }
}
