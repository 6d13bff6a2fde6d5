/*
 * Lets the user back up the phone's contacts or restore them from a chosen file, behind a storage
 * permission check and with banner and interstitial ads. A button click stores the wanted action
 * in pendingAction. checkStoragePermission then either runs it at once or asks for the permission,
 * and onRequestPermissionsResult resumes it through runPendingAction. Backup goes through a dialog
 * to BackupTask; restore goes through a dialog, a system file picker and onActivityResult to
 * ImportTask. Both tasks share runningTask and progressDialog with the activity: onPreExecute
 * shows the dialog, onPostExecute dismisses it and clears runningTask, and onDestroy cancels any
 * task still held.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.utils.AdCache;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.ContactBackup;
import com.fenvovan.duplicatecontactmerger.utils.ContactImporter;
import com.fenvovan.duplicatecontactmerger.utils.BitmapUtils;
import com.fenvovan.duplicatecontactmerger.utils.DialogUtils;
import com.fenvovan.duplicatecontactmerger.utils.PermissionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackupAndRestoreActivity extends BaseActivity {

	@BindView(R.id.btnContactbackup)
	Button btnContactbackup;
	@BindView(R.id.btnContactRestore)
	Button btnContactRestore;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.llBackup)
	LinearLayout llBackup;
	@BindView(R.id.viewLine)
	View viewLine;
	@BindView(R.id.rlAds)
	RelativeLayout rlAds;
	/**
	 * Does the backup work inside BackupTask, and deletes the backup file when a finished task
	 * finds runningTask cancelled.
	 */
	ContactBackup backupHelper = new ContactBackup();
	/**
	 * Used by ImportTask for vcf, csv and xls files; each import method returns whether it
	 * succeeded.
	 */
	ContactImporter restoreHelper = new ContactImporter();

	/**
	 * Holds the task started last, or null. Both tasks' onPostExecute read it to choose between
	 * the cancelled and the normal path, and onDestroy cancels it.
	 */
	AsyncTask runningTask;
	/**
	 * Replaced by a new dialog each time a task starts; only the tasks' normal onPostExecute path
	 * dismisses it.
	 */
	Dialog progressDialog;
	/**
	 * Holds "backup" or "restore", set by the click handler before the permission check so the
	 * choice survives the round trip through the permission request.
	 */
	String pendingAction;
	String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
	/**
	 * Passed to requestPermissions and compared in onRequestPermissionsResult to pick out this
	 * screen's storage request.
	 */
	int storageRequestCode = 1210;


	@Override
	protected Integer getLayoutResId() {
		return R.layout.activity_backup_and_restore;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentContext = this;

		AdManager.loadBannerAd(rlAds, currentContext);
		AdManager.loadInterstitialAd(currentContext);

		tvTitle.setText(getString(R.string.backup_title));

		// With no contacts loaded there is nothing to back up, so the backup row and its divider
		// are hidden and only restore remains; an empty MainActivity.contactList sets both to
		// GONE.
		if (MainActivity.contactList.size() == 0) {
			llBackup.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		} else {
			llBackup.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * All three bound views share this handler, and the view id picks the branch.
	 */
	@OnClick(value = {R.id.btnContactbackup, R.id.btnContactRestore, R.id.ivBack})
	public void backupAndRestoreContacts(View view) {
		switch (view.getId()) {
			case R.id.btnContactbackup:
				pendingAction = "backup";
				checkStoragePermission();
				break;
			case R.id.btnContactRestore:
				pendingAction = "restore";
				checkStoragePermission();
				break;
			case R.id.ivBack:
				this.onBackPressed();
				break;
		}
	}

	private void startBackup() {
		// Every backup dialog choice leads here, but a task only starts while
		// AppConstants.exportType is non-zero, a value this file reads and never sets.
		if (AppConstants.exportType != 0) {
			runningTask = new BackupTask(currentContext).execute();
		}
	}

	private void startImport(String filename) throws IOException {

		// The suffix test is case-sensitive, so "contacts.vcf" starts an ImportTask while
		// "contacts.VCF" or "contacts.txt" only shows the file-type toast. The three accepted
		// suffixes start the same task, which repeats the test to pick the parser.
		if (filename.endsWith(".vcf")) {
			// Import vcard
			runningTask = new ImportTask().execute(filename);
		} else if (filename.endsWith(".csv")) {
			// Import CSV
			runningTask = new ImportTask().execute(filename);
		} else if (filename.endsWith(".xls")) {
			// Import excel file
			runningTask = new ImportTask().execute(filename);
		} else {
			showToast(getString(R.string.file_extention));
		}
	}

	private void chooseRestoreFile() {
		//User has to choose file.
		Intent chooseFile;
		Intent intent;
		chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
		chooseFile.setType("*/*");
		intent = Intent.createChooser(chooseFile, "Choose a file");
		// Request code 777 is the one onActivityResult matches.
		startActivityForResult(intent, 777);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 777:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					// The picked content Uri is turned into a path string, because startImport and
					// ImportTask work on file names.
					String filePath = AdCache.getPath(getApplicationContext(), uri);

					// If filePath is null, endsWith throws and this catch shows the file-type toast.
					try {
						startImport(filePath);

					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"Please select vcf, csv or excel file", Toast.LENGTH_LONG).show();
					}
				}
				break;
		}
	}

	// Progress bar
	private void showProgressDialog() {
		// setCancelable(false) keeps the back key and outside touches from closing the dialog
		// while a task runs.
		progressDialog = new Dialog(currentContext);
		progressDialog.setContentView(R.layout.dialog_progress_view);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.getWindow().setWindowAnimations(R.style.DialogTheme);
		// The dialog spans the full width, with its height fitted to the progress layout, over a
		// transparent background.
		progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		progressDialog.show();
	}

	private void checkStoragePermission() {
		if (storagePermissions.length > 0) {
			// If every listed permission is already held, the pending action runs immediately.
			// Otherwise any open permission dialog is closed first, so the new request does not
			// stack on it.
			if (PermissionHelper.hasAllPermissions(this, storagePermissions)) {
				runPendingAction();
			} else {
				PermissionHelper.dismissPermissionDialog();
				requestPermissions();
			}
		} else {
			runPendingAction();
		}
	}

	@Override
	public void requestPermissions() {
		ActivityCompat.requestPermissions(this, storagePermissions, storageRequestCode);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == storageRequestCode) {
			List<String> grantedPermissions = new ArrayList<>();
			// Counts the granted entries and compares the count with the number of results, so the
			// action runs only when all were granted; one request with grantResults
			// {PERMISSION_DENIED} gives 0 against 1 and shows the rationale dialog instead.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					grantedPermissions.add(permissions[i]);
				}
			}
			if (grantedPermissions.size() == grantResults.length) {
				runPendingAction();
			} else {
				showPermissionRationale(requestCode, getString(R.string.storage_permission_msg), getString(R.string.allow_storage_permission_text_2));
			}
		}
	}

	private void showPermissionRationale(int requestCode, String strPermissionTitle, String strPermissionBody) {
		// Closes any earlier permission dialog from the helper before showing a new one.
		PermissionHelper.dismissPermissionDialog();
		PermissionHelper.showPermissionDialog(this, strPermissionTitle, strPermissionBody, "backup", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a rationale to show, the user has to grant the permission in the settings
				if (!PermissionHelper.shouldShowPermissionRationale(BackupAndRestoreActivity.this, storagePermissions)) {
					BitmapUtils.openAppSettings(BackupAndRestoreActivity.this, requestCode);
				} else {
					// The same storage permissions and request code are passed on to
					// PermissionHelper for the new request.
					PermissionHelper.requestAppPermissions(BackupAndRestoreActivity.this, storagePermissions, requestCode);
				}
			}
		}, new View.OnClickListener() {
			// The second listener takes no action, so that choice leaves the pending action unrun.
			@Override
			public void onClick(View view) {
			}
		});
	}

	private void runPendingAction() {
		// backupAndRestoreContacts sets pendingAction on the way here; any value other than the
		// two cases does nothing.
		switch (pendingAction) {
			case "backup":
				// All three listeners call startBackup the same way, so nothing here tells the
				// dialog's choices apart.
				DialogUtils.showBackupDialog(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startBackup();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startBackup();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startBackup();
					}
				});
				break;

			case "restore":
				// Confirming the restore dialog opens the file picker, and the import continues in
				// onActivityResult.
				DialogUtils.showRestoreDialog(this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseRestoreFile();
					}
				});
				break;
		}
	}

	/**
	 * Runs ContactBackup.runBackup off the main thread with the context given at creation and
	 * reports success as a Boolean.
	 */
	public class BackupTask extends AsyncTask<Void, Void, Boolean> {
		Context context;
		public BackupTask(Context context){
			this.context = context;
		}
		@Override
		protected void onPreExecute() {
			showProgressDialog();
			super.onPreExecute();
		}

		protected Boolean doInBackground(Void... params) {
			try {
				// An IOException turns into false: no success toast appears, but the dialog is
				// still dismissed.
				backupHelper.runBackup(context);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			// Reads the activity's runningTask rather than this task. When it is cancelled, the
			// backup file is deleted and runningTask is cleared, and the progress dialog is left
			// as it is.
			if (runningTask.isCancelled()) {
				runningTask = null;
				backupHelper.deleteBackupFile();
			} else
				{
				if (success) {
					// The toast text is the success message followed by the storage path string.
					showToast(getString(R.string.backupMessage) + getString(R.string.backup_storage_path), true);
				}
				progressDialog.dismiss();
				runningTask = null;
			}
		}
	}

	private class ImportTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
			super.onPreExecute();
		}

		protected Boolean doInBackground(String... params) {
			// A task cancelled before it starts reading returns false at once.
			if (isCancelled())
				return false;
			String filename = params[0];
			boolean importResult = false;

			// Repeats startImport's suffix test; a name that matches none of the suffixes leaves
			// importResult false.
			if (filename.endsWith(".vcf")) {
				importResult = restoreHelper.importFromVcard(currentContext, filename);
			} else if (filename.endsWith(".csv")) {
				try {
					importResult = restoreHelper.importFromCsv(currentContext, filename);
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}

			} else if (filename.endsWith(".xls")) {
				try {
					// Any exception from the Excel import is dropped, and importResult stays
					// false.
					importResult = restoreHelper.importFromExcel(currentContext, filename);
				} catch (Exception e){ }
			}

			// AppConstants.hasPendingUpdate records whether this import succeeded and overwrites
			// any earlier value.
			if (importResult) {
				AppConstants.hasPendingUpdate = true;
			} else {
				AppConstants.hasPendingUpdate = false;
			}

			return importResult;
		}

		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			// Nothing happens if no progress dialog exists. Otherwise a cancelled runningTask is
			// only cleared, while a finished one shows the success or failure toast and dismisses
			// the dialog.
			if (progressDialog != null) {
				if (runningTask.isCancelled()) {
					runningTask = null;
				} else {
					if (success) {
						showToast(getString(R.string.restore_message),true);
					} else {
						showToast(getString(R.string.restore_message_not),true);
					}
					progressDialog.dismiss();
					runningTask = null;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A task still running would finish on this destroyed screen and its dialog.
		if (runningTask != null) {
			runningTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// If isInterstitialAllowed is false it becomes true and no interstitial is tried. If it is
		// true, the interstitial is tried, and isInterstitialAllowed becomes false when
		// showInterstitialAd returns true and true when it returns false.
		AppConstants.isInterstitialAllowed = !AppConstants.isInterstitialAllowed || !AdManager.showInterstitialAd();
		super.onBackPressed();
	}
}
