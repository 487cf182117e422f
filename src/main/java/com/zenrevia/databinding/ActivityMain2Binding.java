/*
 * Holds typed references to the views of the activity_main2 layout: its root, an included content
 * section wrapped in its own binding, and a bottom navigation view. inflate builds the tree and
 * passes it to bind, which resolves each required child by id and builds a holder whose fields are
 * final. bind also works alone on a tree inflated elsewhere.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrevia.R;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ContentMainBinding include2;

  @NonNull
  public final BottomNavigationView navigation;

  private ActivityMain2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ContentMainBinding include2,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.container = container;
    this.include2 = include2;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is done
    // below instead, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always keeps the last id tried, so a break out of this block lets the code after it name
    // exactly the view that was missing.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The included section gets its own binding before navigation is looked up, so its lookups
      // run first.
      ContentMainBinding binding_include2 = ContentMainBinding.bind(include2);

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityMain2Binding((ConstraintLayout) rootView, container, binding_include2,
          navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
