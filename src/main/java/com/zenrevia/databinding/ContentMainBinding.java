/*
 * Binds the content_main layout, a LinearLayout root holding a FrameLayout with id main_container.
 * inflate builds the tree and passes it to bind, which returns the binding only when that frame is
 * present and otherwise throws naming the missing id.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout because the lookup result is cast to it; changing the container's class
   * in the layout requires changing this type.
   */
  @NonNull
  public final FrameLayout mainContainer;

  private ContentMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-typed layout params without attaching;
    // attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The search runs over the root's children, and a view with this id of a class other than
      // FrameLayout fails the cast.
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, R.id.main_container);
      if (mainContainer == null) {
        id = R.id.main_container;
        break missingId;
      }

      // The root cast to LinearLayout is the only check on the root's type.
      return new ContentMainBinding((LinearLayout) rootView, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
