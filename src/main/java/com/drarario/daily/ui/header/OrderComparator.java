package com.drarario.daily.ui.header;

import java.util.Comparator;

/**
 * Ranks the header's parts by their order key, smallest first.
 */
class OrderComparator implements Comparator<Integer> {

    final RootHeaderConfig config;

    OrderComparator(RootHeaderConfig config) {
        this.config = config;
    }

    @Override
    public int compare(Integer left, Integer right) {
        return left.compareTo(right);
    }
}
