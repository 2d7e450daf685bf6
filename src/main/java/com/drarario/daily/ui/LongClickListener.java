/*
 * Turns a long press on the expandable comment list into a delete of the comment or the reply
 * under the finger, and consumes the press only in those two cases.
 */
package com.drarario.daily.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

/**
 * A long press on a comment deletes it; on a reply, deletes the reply.
 */
class LongClickListener implements AdapterView.OnItemLongClickListener {

    final TFXVideoDetailsActivity activity;

    LongClickListener(TFXVideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener receives a flat position that also counts the rows of expanded children.
        // For example, with group 0 expanded to two replies, flat 3 is group 1 and flat 2 is child
        // 1 of group 0.
        long packed = activity.expandableListView.getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        switch (ExpandableListView.getPackedPositionType(packed)) {
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP:
                activity.deleteComment(groupPosition);
                return true;
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
                activity.deleteReply(groupPosition, ExpandableListView.getPackedPositionChild(packed));
                return true;
            default:
                // Any other position type, such as the null position, returns false so the press
                // is not consumed.
                return false;
        }
    }
}
