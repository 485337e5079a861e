/*
 * Lays out items in one horizontal, non-reversed row and gives each child a width that is a fixed
 * fraction of the RecyclerView width. After every completed layout pass it notifies an optional
 * listener, and it can tell whether a view is the first fully visible item.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager
{

    public final float widthFraction;

    @Nullable
    public LayoutListener listener;

    public interface LayoutListener {
        void onReady();
    }

    /**
     * Any value other than exactly -1 is kept as given, including 0 or values above 1.
     */
    public CarouselLayoutManager(float widthFraction, Context context) {
        super(context, HORIZONTAL, false);
        // a fraction of -1 falls back to the default one
        this.widthFraction =  Float.compare(widthFraction,-1f) == 0 ? 0.75f : widthFraction;
    }

    @Override
    public void measureChildWithMargins(@NonNull View child, int usedWidth, int usedHeight) {

        // With the default 0.75 and a 1080 px wide RecyclerView, each child gets width 810; the
        // int cast drops any fraction of a pixel.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // setting width as a fraction of the parent width
        params.width = (int) (getWidth() * widthFraction);

        // asking RecyclerView to measure the children
        super.measureChildWithMargins(child, usedWidth, usedHeight);
    }

    public void setLayoutListener(LayoutListener listener) {
        this.listener = listener;

    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        LayoutListener listener = this.listener;
        if(listener != null) {
            listener.onReady();
        }
    }

    public boolean isFirstVisibleView(View view) {
        // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully visible, so a
        // partly shown item does not match.
        View firstVisibleView = findViewByPosition(findFirstCompletelyVisibleItemPosition());

        return firstVisibleView == view;
    }
}
