/*
 * Binds the splash layout. inflate builds R.layout.activity_splash, and bind finds the image view
 * and the SuperTextView under the root and wraps them with the FrameLayout root. bind checks
 * iv_splash before stv_interval and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.gallelor.dyrongmei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.gallelor.dyrongmei.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final SuperTextView stvInterval;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSplash,
      @NonNull SuperTextView stvInterval) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.stvInterval = stvInterval;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout parameters here. Attachment happens through
    // addView, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.stv_interval;
      // The SuperTextView variable fixes the generic lookup's type, so a plain TextView under
      // stv_interval fails with ClassCastException.
      SuperTextView stvInterval = ViewBindings.findChildViewById(rootView, id);
      if (stvInterval == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast expects a FrameLayout root.
      return new ActivitySplashBinding((FrameLayout) rootView, ivSplash, stvInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
