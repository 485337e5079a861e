/*
 * Declares what a banner view offers: per-slot text and float values, background image, sound and
 * mute flags, panel color, clickability, visibility and show, hide, pause and close, plus a nested
 * listener for loading, playback, progress and banner-change events.
 */
package com.my.target;

import android.view.View;

public interface BannerView {


    void setSlotText(int x, String text);
    void setSlotValue(int x, float value);

    void setBackgroundImage(images.ImageData imageData);
    void setSoundState(boolean state);
    void setMuted(boolean state);

    View getCloseButton();
    View getView();
    void setVisible(boolean visible);
    void setBanner(BannerData data);
    void setPanelColor(int color);
    void setClickable(boolean value);
    void close();

    void show();
    void hide();
    void pause();


    interface BannerViewListener{

        void onStateChanged(boolean isLoading);
        void onStart();
        void onResume();
        void onPause();
        void onComplete();
        void onClose();
        void onError();
        void onProgress(int timeInMilliseconds);
        void onBannerChanged(PromoData promoData);
    }
}
