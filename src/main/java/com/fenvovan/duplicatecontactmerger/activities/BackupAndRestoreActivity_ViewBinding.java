/*
 * Connects BackupAndRestoreActivity's annotated fields and click handler to the views found in
 * source, and later undoes that. The constructor looks up each id and casts the view into the
 * matching field. It routes clicks from the backup, restore and back views to
 * backupAndRestoreContacts through debouncing listeners. unbind clears the fields, detaches those
 * listeners and marks the binding as spent.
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

public class BackupAndRestoreActivity_ViewBinding implements Unbinder {
    private BackupAndRestoreActivity target;

    /**
     * Kept apart from the activity's fields so that unbind can still remove the listeners after
     * those fields are nulled.
     */
    private View viewBtnContactbackup;
    private View viewBtnContactRestore;
    private View viewIvBack;

    @UiThread
    public BackupAndRestoreActivity_ViewBinding(final BackupAndRestoreActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, for the error raised when the id
        // is absent from source.
        view = Utils.findRequiredView(source, R.id.btnContactbackup, "field 'btnContactbackup' and method 'backupAndRestoreContacts'");
        target.btnContactbackup = Utils.castView(view, R.id.btnContactbackup, "field 'btnContactbackup'", Button.class);
        viewBtnContactbackup = view;
        // DebouncingOnClickListener drops clicks that arrive before the first one has been
        // handled, so a quick double tap starts one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backupAndRestoreContacts(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnContactRestore, "field 'btnContactRestore' and method 'backupAndRestoreContacts'");
        target.btnContactRestore = Utils.castView(view, R.id.btnContactRestore, "field 'btnContactRestore'", Button.class);
        viewBtnContactRestore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backupAndRestoreContacts(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backupAndRestoreContacts'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backupAndRestoreContacts(v);
            }
        });
        target.llBackup = Utils.findRequiredViewAsType(source, R.id.llBackup, "field 'llBackup'", LinearLayout.class);
        // viewLine is bound without a cast because the field is a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackupAndRestoreActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call throws
        // instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnContactbackup = null;
        target.btnContactRestore = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.llBackup = null;
        target.viewLine = null;
        target.rlAds = null;

        // Listeners are removed through the kept view references, so the views stop holding the
        // anonymous listeners that capture the activity.
        viewBtnContactbackup.setOnClickListener(null);
        viewBtnContactbackup = null;
        viewBtnContactRestore.setOnClickListener(null);
        viewBtnContactRestore = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
