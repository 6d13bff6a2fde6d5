/*
 * Binds DuplicateActivity's annotated fields to views in its layout and routes clicks on the back
 * and merge icons to the shared onClick, which tells them apart by view id. It must be constructed
 * once the layout exists, as every lookup requires its view. unbind may run once: it clears the
 * target, nulls the fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomRecyclerView;

public class DuplicateActivity_ViewBinding implements Unbinder {
    private DuplicateActivity target;

    /**
     * Both icon views are kept so unbind can detach their listeners.
     */
    private View viewIvBack;
    private View viewIvMarge;

    @UiThread
    public DuplicateActivity_ViewBinding(final DuplicateActivity target, View source) {
        this.target = target;

        View view;
        target.rvDuplicateNumber = Utils.findRequiredViewAsType(source, R.id.rvDuplicateNumber, "field 'rvDuplicateNumber'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Debounced so a quick repeat tap is ignored; the tapped view is passed on so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMarge, "field 'ivMarge' and method 'onClick'");
        target.ivMarge = Utils.castView(view, R.id.ivMarge, "field 'ivMarge'", ImageView.class);
        viewIvMarge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DuplicateActivity target = this.target;
        // A null target marks bindings that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDuplicateNumber = null;
        target.llEmptyViewMain = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.ivMarge = null;
        target.rlAds = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        // Removing the listeners drops their references to the activity.
        viewIvMarge.setOnClickListener(null);
        viewIvMarge = null;
    }
}
