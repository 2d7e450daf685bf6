package com.drarario.daily.ui.home;

/**
 * A feed page that HomeFragment tells of its tab notices while the page's view exists.
 */
public interface HomeFragmentListener extends HomeTabPage {
}
