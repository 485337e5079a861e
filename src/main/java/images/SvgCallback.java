/*
 * Base image load callback where onStart and onDrawableReady do nothing by default, while every
 * subclass must implement onResultReady.
 */
package images;

import android.graphics.drawable.PictureDrawable;

/**
 * Callback for image loading events
 */
public abstract class SvgCallback {
    public void onStart() {
    }

    public void onDrawableReady(PictureDrawable drawable) {
    }

    public abstract void onResultReady(BitmapResult result);
}
