/*
 * Binds MainActivity's views and releases them in unbind: the tab layout, view pager, title,
 * contact search view, sync and drawer icons, and ad container. Every lookup is required, so a
 * missing id or a wrong widget class throws with the quoted field description. The sync and drawer
 * icons both forward debounced clicks to one openDrawerAndSync method, so that method must branch
 * on the clicked view's id. The constructor must run once on the UI thread. unbind clears the
 * activity fields and the two listeners and may be called only once.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivSyncView;

  private View ivDrawerView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    target.tblMain = Utils.findRequiredViewAsType(source, R.id.tblMain, "field 'tblMain'", TabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.svSearchContact = Utils.findRequiredViewAsType(source, R.id.svSearchContact, "field 'svSearchContact'", SearchView.class);
    // The layout id is ivSyncro while the field is ivSync, so both names must be kept in step with
    // the layout and the activity.
    view = Utils.findRequiredView(source, R.id.ivSyncro, "field 'ivSync' and method 'openDrawerAndSync'");
    target.ivSync = Utils.castView(view, R.id.ivSyncro, "field 'ivSync'", ImageView.class);
    ivSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawerAndSync(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrawer, "field 'ivDrawer' and method 'openDrawerAndSync'");
    target.ivDrawer = Utils.castView(view, R.id.ivDrawer, "field 'ivDrawer'", ImageView.class);
    ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawerAndSync(p0);
      }
    });
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling this.target first makes a repeated unbind throw at the
    // check instead of touching the views twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tblMain = null;
    target.vpMain = null;
    target.tvTitle = null;
    target.svSearchContact = null;
    target.ivSync = null;
    target.ivDrawer = null;
    target.rlAds = null;

    // Removing the listeners drops their captured reference to the activity, so views that outlive
    // it no longer keep it reachable.
    ivSyncView.setOnClickListener(null);
    ivSyncView = null;
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
  }
}
