/*
 * Holds an image load result: a bitmap, its bytes, its uri and a sample size. Equality and hashing
 * use the bitmap, sample size and uri but not the bytes, so results that differ only in bytes
 * compare equal.
 */
package images;

import android.graphics.Bitmap;
import android.net.Uri;

import enums.OrdinalHash;

/**
 * Represents image load result
 */
public final class BitmapResult {
    /**
     * Image bitmap
     */
    public final Bitmap bitmap;

    /**
     * Image uri
     */
    public final Uri uri;

    /**
     * Image bytes
     */
    public final byte[] bytes;

    /**
     * Sample size reported with the load, and part of equality.
     */
    public final int sampleSize;

    public BitmapResult(Bitmap bitmap, byte[] bytes, Uri uri, int sampleSize) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bytes = bytes;
        this.sampleSize = sampleSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BitmapResult that = (BitmapResult) o;

        // bitmap must not be null, because it is dereferenced directly here and in hashCode.
        if (!bitmap.equals(that.bitmap)) return false;
        if (sampleSize != that.sampleSize) return false;
        return uri != null ? uri.equals(that.uri) : that.uri == null;
    }

    @Override
    public final int hashCode() {
        int result = bitmap.hashCode();
        // Equal sample sizes give equal hashes, which keeps hashCode consistent with equals.
        result = 31 * result + OrdinalHash.hashOf(sampleSize);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }
}
