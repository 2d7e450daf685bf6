/*
 * Binds the three views of a hint row to a RecommendHintAdapter.HintViewHolder and clears them on
 * unbind. The only constructor takes the row's own view as the search root. After unbind the
 * holder's fields are null, and calling unbind again throws.
 */
package com.drarario.daily.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarario.daily.R;

public class RecommendHintAdapter$HintViewHolder_ViewBinding implements Unbinder {
  private RecommendHintAdapter.HintViewHolder target;

  @UiThread
  public RecommendHintAdapter$HintViewHolder_ViewBinding(RecommendHintAdapter.HintViewHolder target, View source) {
    this.target = target;

    // All three ids must exist in the row layout, or construction throws and names the missing
    // field.
    target.hintImage = Utils.findRequiredViewAsType(source, R.id.hint_image, "field 'hintImage'", ImageView.class);
    target.hintContent = Utils.findRequiredViewAsType(source, R.id.hint_content, "field 'hintContent'", TextView.class);
    target.rlHintContained = Utils.findRequiredViewAsType(source, R.id.rl_hint_contained, "field 'rlHintContained'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendHintAdapter.HintViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintImage = null;
    target.hintContent = null;
    target.rlHintContained = null;
  }
}
