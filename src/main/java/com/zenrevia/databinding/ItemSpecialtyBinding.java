/*
 * Gives typed access to the item_specialty layout, whose root is a CardView holding a CheckBox and
 * a TextView. inflate builds the tree from R.layout.item_specialty and passes it to bind; bind
 * finds cb_selected and tv_name under the root and throws on the first one missing.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ItemSpecialtyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as rootView, since bind assigns both from the one root
   * view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final TextView tvName;

  private ItemSpecialtyBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CheckBox cbSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cbSelected = cbSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_specialty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to CardView before any lookup, so a root of another type fails with
   * ClassCastException even when both ids are present; the cast result becomes the cardView field.
   */
  @NonNull
  public static ItemSpecialtyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    CardView cardView = (CardView) rootView;

    int id;
    missingId: {
      // cb_selected is searched before tv_name, so if both are missing the message names only
      // cb_selected.
      id = R.id.cb_selected;
      CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemSpecialtyBinding((CardView) rootView, cardView, cbSelected, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
