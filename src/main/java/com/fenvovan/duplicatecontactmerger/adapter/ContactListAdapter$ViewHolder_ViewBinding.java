/*
 * Links a ContactListAdapter.ViewHolder's five view fields to views found by id in a row, and
 * clears them all again on unbind.
 */
package com.fenvovan.duplicatecontactmerger.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;

public class ContactListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a second unbind is detected.
   */
  private ContactListAdapter.ViewHolder target;

  @UiThread
  public ContactListAdapter$ViewHolder_ViewBinding(ContactListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is of another type, so a
    // layout change must keep all five ids and types.
    target.tvItemContactName = Utils.findRequiredViewAsType(source, R.id.tvItemContactName, "field 'tvItemContactName'", TextView.class);
    target.tvItemContactNo = Utils.findRequiredViewAsType(source, R.id.tvItemContactNo, "field 'tvItemContactNo'", TextView.class);
    target.btnContactFirst = Utils.findRequiredViewAsType(source, R.id.btnContactFirst, "field 'btnContactFirst'", Button.class);
    target.llItemMain = Utils.findRequiredViewAsType(source, R.id.llItemMain, "field 'llItemMain'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared so the holder is no longer referenced.
    this.target = null;

    target.tvItemContactName = null;
    target.tvItemContactNo = null;
    target.btnContactFirst = null;
    target.llItemMain = null;
    target.ivDelete = null;
  }
}
