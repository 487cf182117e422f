/*
 * Binds the activity_adults layout to typed fields: a floating action button, a list view, a
 * search view and a nested header binding. inflate builds the view tree and passes it to bind,
 * which looks up each required child by ID and throws as soon as one is absent, so any binding it
 * returns holds no null view.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrevia.R;

/**
 * A view binding for resource layout/activity_adults.xml.
 * Provides access to subviews with an ID.
 */
public final class ActivityAdultsBinding implements ViewBinding {
  /**
   * The root view of the generated binding.
   */
  private final FrameLayout rootView;

  /**
   * view with ID fab_foroum.
   */
  public final FloatingActionButton fabForoum;

  /**
   * view with ID layout_header.
   */
  public final LayoutHeaderMenuBinding layoutHeader;

  /**
   * view with ID lv_medicines.
   */
  public final ListView lvMedicines;

  /**
   * view with ID srv_medicine.
   */
  public final SearchView srvMedicine;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private ActivityAdultsBinding(FrameLayout rootView, FloatingActionButton fabForoum,
      LayoutHeaderMenuBinding layoutHeader, ListView lvMedicines, SearchView srvMedicine) {
    this.rootView = rootView;
    this.fabForoum = fabForoum;
    this.layoutHeader = layoutHeader;
    this.lvMedicines = lvMedicines;
    this.srvMedicine = srvMedicine;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's own root and not the
    // parent; when attachToParent is true the parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_adults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdultsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first missing view, checked in field order.
    missingId: {
      id = R.id.fab_foroum;
      FloatingActionButton fabForoum = ViewBindings.findChildViewById(rootView, id);
      if (fabForoum == null) {
        break missingId;
      }

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and then wrapped in its own LayoutHeaderMenuBinding,
      // which is the type the layoutHeader field holds.
      LayoutHeaderMenuBinding binding_layoutHeader = LayoutHeaderMenuBinding.bind(layoutHeader);

      id = R.id.lv_medicines;
      ListView lvMedicines = ViewBindings.findChildViewById(rootView, id);
      if (lvMedicines == null) {
        break missingId;
      }

      id = R.id.srv_medicine;
      SearchView srvMedicine = ViewBindings.findChildViewById(rootView, id);
      if (srvMedicine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new ActivityAdultsBinding((FrameLayout) rootView, fabForoum, binding_layoutHeader,
          lvMedicines, srvMedicine);
    }
    // Builds a name of the form "com.zenrevia:id/lv_medicines" for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
