/*
 * Binds the activity_history layout: a RelativeLayout root, a header subtree bound through
 * LayoutHeaderMenuBinding, and a ListView. The inflate overloads produce the tree and call bind.
 * bind resolves the header root, delegates that subtree to the nested binding, then finds
 * lv_medicines. It throws on the first missing id, so a returned instance is always complete.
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

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested header binding built from the layout_header view, not that view itself.
   */
  @NonNull
  public final LayoutHeaderMenuBinding layoutHeader;

  @NonNull
  public final ListView lvMedicines;

  private ActivityHistoryBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here; attaching is a separate step so bind
    // receives the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // Runs only once the header root is found. Failures inside the nested bind are not caught
      // here, and they end binding before the list lookup.
      LayoutHeaderMenuBinding binding_layoutHeader = LayoutHeaderMenuBinding.bind(layoutHeader);

      id = R.id.lv_medicines;
      ListView lvMedicines = ViewBindings.findChildViewById(rootView, id);
      if (lvMedicines == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout at this point only, so a wrong root type is detected
      // after both lookups pass.
      return new ActivityHistoryBinding((RelativeLayout) rootView, binding_layoutHeader,
          lvMedicines);
    }
    // For example, if layout_header binds but lv_medicines is absent, id is R.id.lv_medicines and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
