/*
 * Keeps two floating action buttons, a TabLayout and a ViewPager2 together as final fields set in
 * one constructor.
 */
package app.ui.holders;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FabTabHolder{
    public final FloatingActionButton primaryFab;

    public final FloatingActionButton secondaryFab;

    public final TabLayout tabs;

    public final ViewPager2 pager;

    /**
     * Both buttons share a type, so swapping the first two arguments still compiles; tabLayout is
     * stored as tabs.
     */
    public FabTabHolder(final FloatingActionButton primaryFab, final FloatingActionButton secondaryFab, final TabLayout tabLayout, final ViewPager2 pager) {
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.tabs = tabLayout;
        this.pager = pager;
    }
}
