/*
 * Wraps the activity_settings layout in an object holding typed references to its child views and
 * a nested binding for the included header, so callers reach them without repeated lookups.
 * Callers start from one of the two inflate methods, or from bind on a view tree built elsewhere.
 * inflate builds the tree and always hands it to bind, which looks up each required id in a fixed
 * order. bind either passes every found view to the private constructor or throws, so an instance
 * exists only when all required views were found.
 */
package com.zenrevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrevia.R;

/**
 * ViewBinding asks only for getRoot; every other member is a public final field set once in the
 * constructor, so the references stay fixed for the binding's lifetime.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout; bind
   * casts the given view to LinearLayout, so a layout whose root is another type fails with
   * ClassCastException at the constructor call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final LinearLayout contentSettings;

  @NonNull
  public final ImageView ivMailConfirmed;

  /**
   * Declared with the fully qualified CircleImageView type, so the generic findChildViewById
   * result in bind is cast to that class; a view with this id of any other class fails the cast.
   */
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView ivProfile;

  @NonNull
  public final ImageView ivProfileCompleted;

  @NonNull
  public final ImageView ivStateAccount;

  /**
   * Holds a binding for the included header rather than a View; bind finds the header's root by
   * layout_header and builds this from it.
   */
  @NonNull
  public final LayoutHeaderMenuBinding layoutHeader;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView notifications;

  @NonNull
  public final LinearLayout optionCompleteProfile;

  @NonNull
  public final LinearLayout optionConfirmEmail;

  @NonNull
  public final LinearLayout optionContactUs;

  @NonNull
  public final LinearLayout optionEditProfile;

  @NonNull
  public final LinearLayout optionHowItWorks;

  @NonNull
  public final LinearLayout optionLogout;

  /**
   * Unlike the other option rows this one is a RelativeLayout, and the lookup in bind is cast to
   * that type, so changing the row's container class in the layout means changing this type too.
   */
  @NonNull
  public final RelativeLayout optionPremium;

  @NonNull
  public final LinearLayout optionSubscriptions;

  @NonNull
  public final LinearLayout optionTermsAndConditions;

  @NonNull
  public final Switch swichtNotifications;

  @NonNull
  public final TextView termsConditions;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvConfirmEmail;

  @NonNull
  public final TextView tvInvitePremium;

  @NonNull
  public final TextView tvProfileCompleted;

  @NonNull
  public final TextView tvProfilePercent;

  @NonNull
  public final TextView tvSubscriptions;

  @NonNull
  public final TextView tvTermsAndConditions;

  @NonNull
  public final TextView tvUserName;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView contactUs,
      @NonNull LinearLayout contentSettings, @NonNull ImageView ivMailConfirmed,
      @NonNull de.hdodenhof.circleimageview.CircleImageView ivProfile,
      @NonNull ImageView ivProfileCompleted, @NonNull ImageView ivStateAccount,
      @NonNull LayoutHeaderMenuBinding layoutHeader, @NonNull TextView logout,
      @NonNull TextView notifications, @NonNull LinearLayout optionCompleteProfile,
      @NonNull LinearLayout optionConfirmEmail, @NonNull LinearLayout optionContactUs,
      @NonNull LinearLayout optionEditProfile, @NonNull LinearLayout optionHowItWorks,
      @NonNull LinearLayout optionLogout, @NonNull RelativeLayout optionPremium,
      @NonNull LinearLayout optionSubscriptions,
      @NonNull LinearLayout optionTermsAndConditions, @NonNull Switch swichtNotifications,
      @NonNull TextView termsConditions, @NonNull TextView tvCity, @NonNull TextView tvConfirmEmail,
      @NonNull TextView tvInvitePremium, @NonNull TextView tvProfileCompleted,
      @NonNull TextView tvProfilePercent, @NonNull TextView tvSubscriptions,
      @NonNull TextView tvTermsAndConditions, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.contactUs = contactUs;
    this.contentSettings = contentSettings;
    this.ivMailConfirmed = ivMailConfirmed;
    this.ivProfile = ivProfile;
    this.ivProfileCompleted = ivProfileCompleted;
    this.ivStateAccount = ivStateAccount;
    this.layoutHeader = layoutHeader;
    this.logout = logout;
    this.notifications = notifications;
    this.optionCompleteProfile = optionCompleteProfile;
    this.optionConfirmEmail = optionConfirmEmail;
    this.optionContactUs = optionContactUs;
    this.optionEditProfile = optionEditProfile;
    this.optionHowItWorks = optionHowItWorks;
    this.optionLogout = optionLogout;
    this.optionPremium = optionPremium;
    this.optionSubscriptions = optionSubscriptions;
    this.optionTermsAndConditions = optionTermsAndConditions;
    this.swichtNotifications = swichtNotifications;
    this.termsConditions = termsConditions;
    this.tvCity = tvCity;
    this.tvConfirmEmail = tvConfirmEmail;
    this.tvInvitePremium = tvInvitePremium;
    this.tvProfileCompleted = tvProfileCompleted;
    this.tvProfilePercent = tvProfilePercent;
    this.tvSubscriptions = tvSubscriptions;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no parent layout params and the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type for the root,
    // while false leaves attaching to the explicit addView below; bind then sees the same tree
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout containing every required id, such as one
   * already set as the activity's content. Each step writes id before searching, so a failed
   * search leaves id naming the view just sought. Checks run in the order written and stop at the
   * first failure: with both logout and tv_city absent, only logout is reported.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.content_settings;
      LinearLayout contentSettings = ViewBindings.findChildViewById(rootView, id);
      if (contentSettings == null) {
        break missingId;
      }

      id = R.id.iv_mail_confirmed;
      ImageView ivMailConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (ivMailConfirmed == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      de.hdodenhof.circleimageview.CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_completed;
      ImageView ivProfileCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileCompleted == null) {
        break missingId;
      }

      id = R.id.iv_state_account;
      ImageView ivStateAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivStateAccount == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // come from LayoutHeaderMenuBinding.
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found, before the remaining lookups, so it
      // is done even when a later required view turns out to be missing.
      LayoutHeaderMenuBinding binding_layoutHeader = LayoutHeaderMenuBinding.bind(layoutHeader);

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.notifications;
      TextView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.option_complete_profile;
      LinearLayout optionCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (optionCompleteProfile == null) {
        break missingId;
      }

      id = R.id.option_confirm_email;
      LinearLayout optionConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (optionConfirmEmail == null) {
        break missingId;
      }

      id = R.id.option_contact_us;
      LinearLayout optionContactUs = ViewBindings.findChildViewById(rootView, id);
      if (optionContactUs == null) {
        break missingId;
      }

      id = R.id.option_edit_profile;
      LinearLayout optionEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (optionEditProfile == null) {
        break missingId;
      }

      id = R.id.option_how_it_works;
      LinearLayout optionHowItWorks = ViewBindings.findChildViewById(rootView, id);
      if (optionHowItWorks == null) {
        break missingId;
      }

      id = R.id.option_logout;
      LinearLayout optionLogout = ViewBindings.findChildViewById(rootView, id);
      if (optionLogout == null) {
        break missingId;
      }

      id = R.id.option_premium;
      RelativeLayout optionPremium = ViewBindings.findChildViewById(rootView, id);
      if (optionPremium == null) {
        break missingId;
      }

      id = R.id.option_subscriptions;
      LinearLayout optionSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (optionSubscriptions == null) {
        break missingId;
      }

      id = R.id.option_terms_and_conditions;
      LinearLayout optionTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (optionTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.swicht_notifications;
      Switch swichtNotifications = ViewBindings.findChildViewById(rootView, id);
      if (swichtNotifications == null) {
        break missingId;
      }

      id = R.id.terms_conditions;
      TextView termsConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsConditions == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_confirm_email;
      TextView tvConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmEmail == null) {
        break missingId;
      }

      id = R.id.tv_invite_premium;
      TextView tvInvitePremium = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitePremium == null) {
        break missingId;
      }

      id = R.id.tv_profile_completed;
      TextView tvProfileCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCompleted == null) {
        break missingId;
      }

      id = R.id.tv_profile_percent;
      TextView tvProfilePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePercent == null) {
        break missingId;
      }

      id = R.id.tv_subscriptions;
      TextView tvSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptions == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      TextView tvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast here is the only check on the root's
      // type.
      return new ActivitySettingsBinding((LinearLayout) rootView, contactUs, contentSettings,
          ivMailConfirmed, ivProfile, ivProfileCompleted, ivStateAccount, binding_layoutHeader,
          logout, notifications, optionCompleteProfile, optionConfirmEmail, optionContactUs,
          optionEditProfile, optionHowItWorks, optionLogout, optionPremium, optionSubscriptions,
          optionTermsAndConditions, swichtNotifications, termsConditions, tvCity, tvConfirmEmail,
          tvInvitePremium, tvProfileCompleted, tvProfilePercent, tvSubscriptions,
          tvTermsAndConditions, tvUserName);
    }
    // getResourceName turns the int id into its package:type/entry name, for example
    // com.zenrevia:id/tv_city when that view was absent, so the message names the view instead of
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name instead of returning
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
