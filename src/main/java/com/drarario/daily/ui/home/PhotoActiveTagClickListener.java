/*
 * Turns a tap on a view whose tag object is an Active into a tag click, so that view must carry
 * the Active.
 */
package com.drarario.daily.ui.home;

import android.view.View;

import com.drarario.daily.api.model.Active;
import com.drarario.daily.api.model.Tag;

/**
 * The photo's "#activity" tag: the activity opens as a tag.
 */
class PhotoActiveTagClickListener implements View.OnClickListener {

    final TransformItemPhotoView view;

    PhotoActiveTagClickListener(TransformItemPhotoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object active = v.getTag();
        if (active instanceof Active && view.getUserClickListener() != null) {
            // A bare Tag is built from only the activity's id and title, and its other fields keep
            // their defaults.
            Tag tag = new Tag();
            tag.tagId = ((Active) active).id;
            tag.tagName = ((Active) active).title;
            view.getUserClickListener().onTagClick(tag);
        }
    }
}
