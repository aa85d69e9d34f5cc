/*
 * Binds the login layout to typed view references. inflate builds the tree from
 * R.layout.activity_login, and bind looks up ten child views by ID, checks that each is present,
 * and wraps them with the root in an immutable holder. The public final fields are set once in the
 * private constructor, so a binding can only be obtained through inflate or bind. A missing view
 * stops bind with a NullPointerException that names the resource. A root that is not a FrameLayout
 * fails the cast.
 */
package com.gallelor.dyrongmei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.widget.DYTextView;
import com.gallelor.dyrongmei.widget.TitleBar;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the interface's return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAgreement;

  @NonNull
  public final ImageView ivLoginQq;

  @NonNull
  public final ImageView ivLoginWx;

  @NonNull
  public final SuperTextView stvLogin;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final DYTextView tvGetCode;

  @NonNull
  public final DYTextView tvPrivacyPolicy;

  @NonNull
  public final DYTextView tvServiceAgreement;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivAgreement, @NonNull ImageView ivLoginQq,
      @NonNull ImageView ivLoginWx, @NonNull SuperTextView stvLogin, @NonNull TitleBar titleBar,
      @NonNull DYTextView tvGetCode, @NonNull DYTextView tvPrivacyPolicy,
      @NonNull DYTextView tvServiceAgreement) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivAgreement = ivAgreement;
    this.ivLoginQq = ivLoginQq;
    this.ivLoginWx = ivLoginWx;
    this.stvLogin = stvLogin;
    this.titleBar = titleBar;
    this.tvGetCode = tvGetCode;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvServiceAgreement = tvServiceAgreement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own XML layout parameters are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching, so bind receives the layout's own root. A given
    // parent only supplies layout parameters, and attachment happens through addView below. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks straight out of this labeled block to the error path. id always
    // holds the last ID tried, so the message names the first missing view in lookup order. For
    // example, if et_code is found but et_phone is absent, id is R.id.et_phone when the break
    // happens.
    missingId: {
      id = R.id.et_code;
      // findChildViewById is generic, so the result's type comes from the variable. A view under
      // this ID of another class raises ClassCastException instead of returning null.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_agreement;
      ImageView ivAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreement == null) {
        break missingId;
      }

      id = R.id.iv_login_qq;
      ImageView ivLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_login_wx;
      ImageView ivLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWx == null) {
        break missingId;
      }

      id = R.id.stv_login;
      SuperTextView stvLogin = ViewBindings.findChildViewById(rootView, id);
      if (stvLogin == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      DYTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      DYTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_service_agreement;
      DYTextView tvServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceAgreement == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the root to be a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, etCode, etPhone, ivAgreement,
          ivLoginQq, ivLoginWx, stvLogin, titleBar, tvGetCode, tvPrivacyPolicy,
          tvServiceAgreement);
    }
    // Turns the numeric ID into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
