/*
 * Builds and shows the app's dialogs: each inflates a layout, wires its buttons to listeners
 * passed in by the caller and finally calls show(). The listeners perform the actual work; the
 * dialogs only dismiss themselves and, for backups, record the chosen format in
 * AppConstants.exportType first. Confirm buttons differ in order: the rate, update-contact and
 * delete dialogs dismiss before calling their listener, while the restore and backup dialogs call
 * it first. Cancelable dialogs can also close by back press or outside touch, which runs none of
 * the caller's listeners.
 */
package com.fenvovan.duplicatecontactmerger.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomButton;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomTextView;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * Rate dismisses, then passes its clicked view to the listener; Not now only dismisses,
     * leaving the listener uncalled.
     */
    public static void showRateDialog(final Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_app);
        // A transparent window background hides the default dialog frame so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView starImage = dialog.findViewById(R.id.ivstar);
        TextView textViewRate = dialog.findViewById(R.id.tvRate);
        TextView textViewNotNow = dialog.findViewById(R.id.tvNotNow);
        // The zoom animation is loaded from resources and started on the star before the dialog is
        // shown.
        starImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom));
        textViewRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });

        textViewNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // show() comes last, so every click handler is attached before the user can tap.
        dialog.show();
    }

    /**
     * Shows the new_version string followed by a space and versionNumber. Update Now passes the
     * click on without closing the dialog; only Later, back or an outside touch closes it.
     */
    public static void showUpdateAvailableDialog(Context context, String versionNumber, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Copying the current attributes first keeps the window's other settings when
            // setAttributes replaces them.
            windowLayoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This replaces the MATCH_PARENT width with nine tenths of AppConstants.screenWidth,
            // truncated by integer division: 1080 gives 1080 - 108 = 972 pixels. If screenWidth
            // was never set, the width is 0.
            windowLayoutParams.width = (AppConstants.screenWidth - (AppConstants.screenWidth / 10));
            window.setAttributes(windowLayoutParams);
        }
        CustomTextView customTextViewAppVersion = dialog.findViewById(R.id.tvAppVersion);
        CustomTextView customTextViewUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        CustomTextView customTextViewLater = dialog.findViewById(R.id.tvLater);

        String appVersionText = context.getResources().getString(R.string.new_version).concat(" ").concat(versionNumber);
        customTextViewAppVersion.setText(appVersionText);
        customTextViewUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });

        customTextViewLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() runs any cancel listener before dismissing; none is set here, so it
                // acts like dismiss().
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Each of the three rows writes its format code to AppConstants.exportType, calls its own
     * listener with the row view and then dismisses. Setting exportType first lets the listener
     * read which format was chosen.
     */
    public static void showBackupDialog(Activity activity, final View.OnClickListener csvFileClicked,
                                        final View.OnClickListener excelFileClicked, final View.OnClickListener vcfFileClicked) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_contact_backup);
        // setCancelable(true) lets back press or an outside touch close the dialog without any
        // listener being called.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Enter and exit animations come from the DialogTheme style.
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        final LinearLayout linearLayoutCsv = dialog.findViewById(R.id.llCsvFile);
        final LinearLayout linearLayoutExcel = dialog.findViewById(R.id.llExcelFile);
        final LinearLayout linearLayoutVcf = dialog.findViewById(R.id.llVcfFile);
        // Set after setContentView, this stretches the window across the screen width while its
        // height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutCsv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.exportType = 2;
                csvFileClicked.onClick(linearLayoutCsv);
                dialog.dismiss();
            }
        });

        linearLayoutExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.exportType = 3;
                excelFileClicked.onClick(linearLayoutExcel);
                dialog.dismiss();
            }
        });

        linearLayoutVcf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.exportType = 1;
                vcfFileClicked.onClick(linearLayoutVcf);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * OK calls the listener with the OK button and then dismisses; Cancel, back and outside touch
     * only close the dialog.
     */
    public static void showRestoreDialog(Activity activity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_restore_view);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        final CustomButton customButtonOk = dialog.findViewById(R.id.btnOk);
        final CustomButton customButtonCancel = dialog.findViewById(R.id.btnCancel);
        customButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(customButtonOk);
                dialog.dismiss();
            }
        });

        customButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists each number as a text row and asks for confirmation. OK dismisses and then calls
     * listener; Cancel calls cancelListener and then dismisses. Both listeners get the clicked
     * button, not a number, so the caller must keep its own list.
     */
    public static void showUpdateContactNumberDialog(Activity activity, ArrayList<ContactNumberModel> contactNumberModelArrayList, final View.OnClickListener listener, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_update_contact_no);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        final CustomButton customButtonCancel = dialog.findViewById(R.id.btnCancel);
        final CustomButton customButtonOk = dialog.findViewById(R.id.btnOk);
        final LinearLayout linearLayoutContactNo = dialog.findViewById(R.id.llContactNo);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One row is inflated per entry; an empty list shows no rows but the buttons still work.
        for (int i = 0; i < contactNumberModelArrayList.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_detail_contact_view, null);
            CustomTextView customTextViewDescription = view.findViewById(R.id.tvDetailContactNo);
            ImageView imageViewCall = view.findViewById(R.id.ivCall);
            ImageView imageViewSms = view.findViewById(R.id.ivMessage);
            // Call and SMS icons from the row layout are hidden, leaving only the text.
            imageViewCall.setVisibility(View.GONE);
            imageViewSms.setVisibility(View.GONE);
            customTextViewDescription.setText(contactNumberModelArrayList.get(i).getContactNumber());
            // Rows are appended in list order, so the first entry appears at the top.
            linearLayoutContactNo.addView(view);
        }
        customButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });

        customButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancelListener runs while the dialog is still showing, then the dialog closes.
                cancelListener.onClick(view);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Same layout and button order as showUpdateContactNumberDialog, but each row shows a contact
     * name, so a change to dialog_update_contact_no or item_detail_contact_view affects both
     * dialogs.
     */
    public static void showUpdateContactNameDialog(Activity activity, ArrayList<ContactDetailModel> contactDetailModelArrayList, final View.OnClickListener listener, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_update_contact_no);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        final CustomButton customButtonCancel = dialog.findViewById(R.id.btnCancel);
        final CustomButton customButtonOk = dialog.findViewById(R.id.btnOk);
        final LinearLayout linearLayoutContactNo = dialog.findViewById(R.id.llContactNo);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < contactDetailModelArrayList.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_detail_contact_view, null);
            CustomTextView customTextViewDescription = view.findViewById(R.id.tvDetailContactNo);
            ImageView imageViewCall = view.findViewById(R.id.ivCall);
            ImageView imageViewSms = view.findViewById(R.id.ivMessage);
            imageViewCall.setVisibility(View.GONE);
            imageViewSms.setVisibility(View.GONE);
            // The name goes into tvDetailContactNo, the same view the number dialog fills with
            // numbers.
            customTextViewDescription.setText(contactDetailModelArrayList.get(i).getContactName());
            linearLayoutContactNo.addView(view);
        }
        customButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });

        customButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelListener.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * A list-free confirmation: OK dismisses, then calls listener; Cancel calls cancelListener,
     * then dismisses.
     */
    public static void showDeleteAllDialog(Activity activity, final View.OnClickListener listener, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_delete_all_view);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        final CustomButton customButtonCancel = dialog.findViewById(R.id.btnCancel);
        final CustomButton customButtonOk = dialog.findViewById(R.id.btnOk);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onClick(view);
            }
        });

        customButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelListener.onClick(view);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
