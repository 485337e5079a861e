/*
 * Contract for loading images or image bytes by URL, optionally with a sample size. Results go to
 * an SvgCallback, and each load returns a Cancelable. hasSvgSupport returns a boxed Boolean.
 */
package images;

public interface ImageLoader {
    Cancelable loadImage(String url, SvgCallback callback);

    Cancelable loadImage(String url, SvgCallback callback, int sampleSize);

    Cancelable loadImageBytes(String url, SvgCallback callback);

    Cancelable loadImageBytes(String url, SvgCallback callback, int sampleSize);

    Boolean hasSvgSupport();
}
