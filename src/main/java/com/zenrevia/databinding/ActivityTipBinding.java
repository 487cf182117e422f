/*
 * Binds the activity_tip layout, a FrameLayout root containing a ListView with id lv_tips. inflate
 * creates the tree and calls bind, which returns a binding only when that list is present and
 * otherwise throws a NullPointerException naming the id.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView lvTips;

  /**
   * Private; bind is the only caller, and only once lvTips is non-null.
   */
  private ActivityTipBinding(@NonNull FrameLayout rootView, @NonNull ListView lvTips) {
    this.rootView = rootView;
    this.lvTips = lvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root matching layout params; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The result is cast to ListView, so a view with this id of another class fails the cast.
      ListView lvTips = ViewBindings.findChildViewById(rootView, R.id.lv_tips);
      if (lvTips == null) {
        id = R.id.lv_tips;
        break missingId;
      }

      // The root cast to FrameLayout is the only check on the root's type.
      return new ActivityTipBinding((FrameLayout) rootView, lvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
