/*
 * Wires the activity's annotated fields to views found by id in the given root view. The five
 * clickable views get debouncing listeners that forward to the activity's single onClick method.
 * Those views are also kept here so unbind can detach their listeners and null every field.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;

public class DuplicateContactDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to detect a second call.
   */
  private DuplicateContactDetailActivity target;

  /**
   * Raw view references are kept only so unbind can remove the click listeners later.
   */
  private View llDuplicateContactView;

  private View llRemoveContactView;

  private View ivBackView;

  private View ivMargeView;

  private View llDuplicateNameView;

  @UiThread
  public DuplicateContactDetailActivity_ViewBinding(DuplicateContactDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type. The quoted string names the
    // field in the error.
    target.btnContactFirst = Utils.findRequiredViewAsType(source, R.id.btnContactFirst, "field 'btnContactFirst'", Button.class);
    target.btnContactRemoved = Utils.findRequiredViewAsType(source, R.id.btnContactRemoved, "field 'btnContactRemoved'", Button.class);
    target.tvDuplicateContactName = Utils.findRequiredViewAsType(source, R.id.tvDuplicateContactName, "field 'tvDuplicateContactName'", TextView.class);
    target.tvDuplicateContactNumber = Utils.findRequiredViewAsType(source, R.id.tvDuplicateContactNumber, "field 'tvDuplicateContactNumber'", TextView.class);
    target.tvRemovedContactName = Utils.findRequiredViewAsType(source, R.id.tvRemovedContactName, "field 'tvRemovedContactName'", TextView.class);
    target.tvRemovedContactNo = Utils.findRequiredViewAsType(source, R.id.tvRemovedContactNo, "field 'tvRemovedContactNo'", TextView.class);
    // Found first as a plain View so the same object can be stored, cast into the field and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.llDuplicateContact, "field 'llDuplicateContact' and method 'onClick'");
    target.llDuplicateContact = Utils.castView(view, R.id.llDuplicateContact, "field 'llDuplicateContact'", LinearLayout.class);
    llDuplicateContactView = view;
    // Passes the clicked view on, so the activity's switch on view.getId() picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRemoveContact, "field 'llRemoveContact' and method 'onClick'");
    target.llRemoveContact = Utils.castView(view, R.id.llRemoveContact, "field 'llRemoveContact'", LinearLayout.class);
    llRemoveContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMarge, "field 'ivMarge' and method 'onClick'");
    target.ivMarge = Utils.castView(view, R.id.ivMarge, "field 'ivMarge'", ImageView.class);
    ivMargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Gets a listener like the other four, although the activity's switch has no case for this id.
    view = Utils.findRequiredView(source, R.id.llDuplicateName, "field 'llDuplicateName' and method 'onClick'");
    target.llDuplicateName = Utils.castView(view, R.id.llDuplicateName, "field 'llDuplicateName'", LinearLayout.class);
    llDuplicateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuplicateContactDetailActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    target.btnContactFirst = null;
    target.btnContactRemoved = null;
    target.tvDuplicateContactName = null;
    target.tvDuplicateContactNumber = null;
    target.tvRemovedContactName = null;
    target.tvRemovedContactNo = null;
    target.llDuplicateContact = null;
    target.llRemoveContact = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivMarge = null;
    target.llDuplicateName = null;
    target.rlAds = null;

    // Removing the listeners ends the views' references to the activity through target.
    llDuplicateContactView.setOnClickListener(null);
    llDuplicateContactView = null;
    llRemoveContactView.setOnClickListener(null);
    llRemoveContactView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMargeView.setOnClickListener(null);
    ivMargeView = null;
    llDuplicateNameView.setOnClickListener(null);
    llDuplicateNameView = null;
  }
}
