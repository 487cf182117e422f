/*
 * Binds the activity_favorites layout: a RelativeLayout root, a header subtree wrapped in its own
 * LayoutHeaderMenuBinding, and a ListView. bind first finds the header's root view by id and hands
 * it to LayoutHeaderMenuBinding.bind to resolve the header's children. It then looks up the list,
 * and throws a NullPointerException naming the first missing id.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the header subtree rather than a plain View, so header children are
   * reached through its fields.
   */
  @NonNull
  public final LayoutHeaderMenuBinding layoutHeader;

  @NonNull
  public final ListView lvMedicines;

  private ActivityFavoritesBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutHeaderMenuBinding layoutHeader, @NonNull ListView lvMedicines) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.lvMedicines = lvMedicines;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is done separately so bind gets the inflated root. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // Header children are bound before the list is checked. Any exception thrown by
      // LayoutHeaderMenuBinding.bind propagates uncaught, so a broken header is reported ahead of
      // a missing lv_medicines.
      LayoutHeaderMenuBinding binding_layoutHeader = LayoutHeaderMenuBinding.bind(layoutHeader);

      id = R.id.lv_medicines;
      ListView lvMedicines = ViewBindings.findChildViewById(rootView, id);
      if (lvMedicines == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after both lookups succeed. A wrong root
      // type therefore shows up as ClassCastException only when every id is present.
      return new ActivityFavoritesBinding((RelativeLayout) rootView, binding_layoutHeader,
          lvMedicines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
