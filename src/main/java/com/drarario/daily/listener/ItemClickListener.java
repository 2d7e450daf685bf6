package com.drarario.daily.listener;

/**
 * The parts of an effect card a click comes from; SearchResultAdapter hands them to its listener
 * as the type of the click.
 */
public interface ItemClickListener {
    int ITEM_VIDEO_COVER = 0;
    int ITEM_UNLOCK_EFFECT = 1;
    int ITEM_DISPLAY_BOX = 2;
    int ITEM_FX_COLLECT = 3;
}
