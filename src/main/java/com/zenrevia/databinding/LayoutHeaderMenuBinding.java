/*
 * Gives typed access to the layout_header_menu layout: a LinearLayout root holding a FrameLayout,
 * an androidx Toolbar and two TextViews. inflate builds the tree from R.layout.layout_header_menu
 * and passes it to bind, or bind runs on an existing tree. bind looks up the four views in a fixed
 * order and throws on the first missing one, so a returned binding has all four set.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class LayoutHeaderMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flIconNoti;

  /**
   * Typed as androidx.appcompat.widget.Toolbar, so the layout must use that class for this id; any
   * other class under R.id.toolbar fails in bind with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAmountNoti;

  @NonNull
  public final TextView tvTitle;

  private LayoutHeaderMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flIconNoti,
      @NonNull Toolbar toolbar, @NonNull TextView tvAmountNoti, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flIconNoti = flIconNoti;
    this.toolbar = toolbar;
    this.tvAmountNoti = tvAmountNoti;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent
    // while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.layout_header_menu, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then throws a NullPointerException if parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups stop at the first null: if fl_icon_noti is absent, toolbar and the rest are never
      // searched and the message names fl_icon_noti.
      id = R.id.fl_icon_noti;
      FrameLayout flIconNoti = ViewBindings.findChildViewById(rootView, id);
      if (flIconNoti == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_amount_noti;
      TextView tvAmountNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountNoti == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutHeaderMenuBinding((LinearLayout) rootView, flIconNoti, toolbar,
          tvAmountNoti, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
