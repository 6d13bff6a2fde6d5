/*
 * Connects ContactdetailActivity's annotated fields to the views in its layout and wires the back
 * icon to onBackClicked. The constructor must run once the layout is in place, since each lookup
 * requires its view and throws when an id is absent. unbind undoes this once: it clears the
 * target, nulls every field and detaches the click listener, and a second call throws
 * IllegalStateException.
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

public class ContactdetailActivity_ViewBinding implements Unbinder {
    private ContactdetailActivity target;

    /**
     * Kept so unbind can remove the click listener that the constructor set.
     */
    private View viewIvBack;

    @UiThread
    public ContactdetailActivity_ViewBinding(final ContactdetailActivity target, View source) {
        this.target = target;

        View view;
        target.btnContactFirst = Utils.findRequiredViewAsType(source, R.id.btnContactFirst, "field 'btnContactFirst'", Button.class);
        target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
        target.llContactAccounts = Utils.findRequiredViewAsType(source, R.id.llContactAccounts, "field 'llContactAccounts'", LinearLayout.class);
        target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.llPhoneNumber, "field 'llPhoneNumber'", LinearLayout.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The description names both the field and the method, so a missing-view error points to
        // both.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores a repeated click that arrives before the first has
        // been handled, so a quick double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
        target.tvStreetName = Utils.findRequiredViewAsType(source, R.id.tvStreetName, "field 'tvStreetName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactdetailActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnContactFirst = null;
        target.tvContactName = null;
        target.llContactAccounts = null;
        target.llPhoneNumber = null;
        target.tvEmail = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.llEmail = null;
        target.llAddress = null;
        target.tvStreetName = null;
        target.tvState = null;
        target.tvCity = null;
        target.rlAds = null;

        // Detaching the listener drops its reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
