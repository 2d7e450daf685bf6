package com.drarario.daily.ui.home;

/**
 * A page of the home tabs. The home screen tells it when its tab is tapped again (scroll to the
 * top), when a refresh is asked for, and when it is selected; tagKey names the tag the notice is
 * for (TransformFragment.toTagKey), so a page acts only on its own.
 */
public interface HomeTabPage {

    void onScrollToTop(String tagKey, boolean immediately);

    void onRefreshRequested(String tagKey, boolean immediately);

    boolean canScrollVertically(int direction);

    void smoothScrollBy(int distance, long duration);

    void onTabSelected(String tagKey, boolean repeat);

    void onTabUnselected(String tagKey, boolean repeat);
}
