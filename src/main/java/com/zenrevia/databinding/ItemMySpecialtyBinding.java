/*
 * Gives typed access to the item_my_specialty layout: a LinearLayout root and one TextView,
 * tvName. inflate builds the tree from R.layout.item_my_specialty and passes it to bind, or bind
 * runs on an existing tree. bind throws if tv_name is not found under the root, so a returned
 * binding always has tvName set.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ItemMySpecialtyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  private ItemMySpecialtyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySpecialtyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes do not become layout params; the caller
    // supplies them if the view is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_specialty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySpecialtyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_name;
      // A missing tv_name is the only case that throws NullPointerException here; a root that is
      // not a LinearLayout throws ClassCastException at the return instead.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemMySpecialtyBinding((LinearLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
