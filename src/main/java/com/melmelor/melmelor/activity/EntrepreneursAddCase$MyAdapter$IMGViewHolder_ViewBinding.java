/*
 * Binds the cover image, delete icon and title views of a case row to the row holder's fields by
 * id, and clears them again on unbind.
 */
package com.melmelor.melmelor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmelor.melmelor.R;

public class EntrepreneursAddCase$MyAdapter$IMGViewHolder_ViewBinding implements Unbinder {
  private EntrepreneursAddCase.MyAdapter.IMGViewHolder target;

  public EntrepreneursAddCase$MyAdapter$IMGViewHolder_ViewBinding(
      EntrepreneursAddCase.MyAdapter.IMGViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in the row layout with the given type, naming the
    // field in the error.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.icon_xcc = Utils.findRequiredViewAsType(source, R.id.icon_xcc, "field 'icon_xcc'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    EntrepreneursAddCase.MyAdapter.IMGViewHolder target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.icon_xcc = null;
    target.title = null;
  }
}
