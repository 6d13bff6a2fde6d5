/*
 * Wires ManageFragment's five category rows and five count labels to the inflated layout. Each row
 * is found, cast to LinearLayout and given a click listener that forwards to findDuplicity. The
 * raw view is also kept in a private field so that unbind can remove that listener later. unbind
 * clears the fragment's fields first, then detaches and drops the listeners, and may be called
 * only once.
 */
package com.fenvovan.duplicatecontactmerger.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;

public class ManageFragment_ViewBinding implements Unbinder {
  private ManageFragment target;

  /**
   * These references exist only so that unbind can detach the listeners after the fragment's own
   * fields have been nulled.
   */
  private View duplicateContactNameView;

  private View duplicateEmailView;

  private View duplicateContactView;

  private View duplicateInsideContactNoView;

  private View duplicateContactNoView;

  @UiThread
  public ManageFragment_ViewBinding(final ManageFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method; it appears in the exception
    // thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.llDuplicateContactName, "field 'llDuplicateContactName' and method 'findDuplicity'");
    target.llDuplicateContactName = Utils.castView(view, R.id.llDuplicateContactName, "field 'llDuplicateContactName'", LinearLayout.class);
    duplicateContactNameView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which helps keep a
    // rapid double tap from starting the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same method, and findDuplicity tells the rows apart by the
        // clicked view's id.
        target.findDuplicity(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDuplicateEmail, "field 'llDuplicateEmail' and method 'findDuplicity'");
    target.llDuplicateEmail = Utils.castView(view, R.id.llDuplicateEmail, "field 'llDuplicateEmail'", LinearLayout.class);
    duplicateEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findDuplicity(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDuplicateContact, "field 'llDuplicateContact' and method 'findDuplicity'");
    target.llDuplicateContact = Utils.castView(view, R.id.llDuplicateContact, "field 'llDuplicateContact'", LinearLayout.class);
    duplicateContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findDuplicity(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDuplicateInsideContactNo, "field 'llDuplicateInsideContactNo' and method 'findDuplicity'");
    target.llDuplicateInsideContactNo = Utils.castView(view, R.id.llDuplicateInsideContactNo, "field 'llDuplicateInsideContactNo'", LinearLayout.class);
    duplicateInsideContactNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findDuplicity(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDuplicateContactNo, "field 'llDuplicateContactNo' and method 'findDuplicity'");
    target.llDuplicateContactNo = Utils.castView(view, R.id.llDuplicateContactNo, "field 'llDuplicateContactNo'", LinearLayout.class);
    duplicateContactNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.findDuplicity(clickedView);
      }
    });
    // The label lookups are required too: a missing id or a view that is not a TextView throws
    // here.
    target.tvContactNameCount = Utils.findRequiredViewAsType(source, R.id.tvContactNameCount, "field 'tvContactNameCount'", TextView.class);
    target.tvEmailCount = Utils.findRequiredViewAsType(source, R.id.tvEmailCount, "field 'tvEmailCount'", TextView.class);
    target.tvContactCount = Utils.findRequiredViewAsType(source, R.id.tvContactCount, "field 'tvContactCount'", TextView.class);
    target.tvContactNoCount = Utils.findRequiredViewAsType(source, R.id.tvContactNoCount, "field 'tvContactNoCount'", TextView.class);
    target.tvContactNoInsideCount = Utils.findRequiredViewAsType(source, R.id.tvContactNoInsideCount, "field 'tvContactNoInsideCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageFragment target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDuplicateContactName = null;
    target.llDuplicateEmail = null;
    target.llDuplicateContact = null;
    target.llDuplicateInsideContactNo = null;
    target.llDuplicateContactNo = null;
    target.tvContactNameCount = null;
    target.tvEmailCount = null;
    target.tvContactCount = null;
    target.tvContactNoCount = null;
    target.tvContactNoInsideCount = null;

    // Listeners are removed through the stored views, which are still held here even though the
    // fragment's fields were already cleared.
    duplicateContactNameView.setOnClickListener(null);
    duplicateContactNameView = null;
    duplicateEmailView.setOnClickListener(null);
    duplicateEmailView = null;
    duplicateContactView.setOnClickListener(null);
    duplicateContactView = null;
    duplicateInsideContactNoView.setOnClickListener(null);
    duplicateInsideContactNoView = null;
    duplicateContactNoView.setOnClickListener(null);
    duplicateContactNoView = null;
  }
}
