/*
 * Binds ContactFragment's recycler view and empty-state layout from the inflated layout, and
 * clears them again on unbind.
 */
package com.fenvovan.duplicatecontactmerger.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomRecyclerView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of the wrong type throws at bind time
    // instead of leaving a null field.
    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rvContactList, "field 'rvContactList'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContactList = null;
    target.llEmptyViewMain = null;
  }
}
