/*
 * Runs the home screen: it starts the notification service if no matching one is running, checks
 * the store listing, loads ads, and builds the two-tab pager and the country list. It then settles
 * a country code before reading contacts. The code comes from the SIM or, failing that, from a
 * picker dialog, and the startup load waits for both the code and every required permission.
 * ContactLoadTask reads each contact with a phone number, along with its photo, numbers, emails,
 * note and addresses, into the static contactList and reports progress in a dialog. When the task
 * ends, the list is sorted by name and given to both fragments, and search text filters the
 * contact fragment.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.playstore.OnPlayStoreResultListener;
import com.fenvovan.duplicatecontactmerger.playstore.PlayStoreHelper;
import com.fenvovan.duplicatecontactmerger.adapter.CountryAdapter;
import com.fenvovan.duplicatecontactmerger.adapter.MainPagerAdapter;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactAddressModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactEmailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.CountryModel;
import com.fenvovan.duplicatecontactmerger.fargment.ContactFragment;
import com.fenvovan.duplicatecontactmerger.fargment.ManageFragment;
import com.fenvovan.duplicatecontactmerger.notification.service.NotificationService;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AnalyticsLogger;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.BitmapUtils;
import com.fenvovan.duplicatecontactmerger.utils.ContactBackup;
import com.fenvovan.duplicatecontactmerger.utils.DialogUtils;
import com.fenvovan.duplicatecontactmerger.utils.PermissionHelper;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomRecyclerView;
import com.fenvovan.duplicatecontactmerger.utils.view.CustomTextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the search bar's text listener and the click listener shared by every item of the
 * popup menu. The suppressed unchecked warning comes from the raw Comparator passed to
 * Collections.sort in sortContacts.
 */
@SuppressWarnings("unchecked")
public class MainActivity extends BaseActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Tapping it collapses an expanded search bar or, when the bar is already collapsed, opens the
     * popup menu anchored to this icon.
     */
    @BindView(R.id.ivDrawer)
    ImageView ivDrawer;
    /**
     * Tapping it reloads every contact when the required permissions are held, and otherwise asks
     * for them again.
     */
    @BindView(R.id.ivSyncro)
    ImageView ivSync;
    /**
     * Visible only while the first tab is selected. Its query listener is attached in
     * loadContacts, so text typed before that is not forwarded to the contact fragment.
     */
    @BindView(R.id.svSearchContact)
    SearchView svSearchContact;
    @BindView(R.id.tblMain)
    TabLayout tblMain;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vpMain)
    ViewPager vpMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Built with a page count of two. onPostExecute casts page 0 to ContactFragment and page 1 to
     * ManageFragment, so the adapter must return those types at those positions.
     */
    MainPagerAdapter pagerAdapter;
    /**
     * Both fragment fields are assigned only when a load finishes, from the pager adapter's pages,
     * and stay null until then.
     */
    ContactFragment contactFragment;
    ManageFragment manageFragment;
    /**
     * Replaced with a new dialog each time a load begins; onPostExecute dismisses whichever dialog
     * this field holds at that moment.
     */
    Dialog progressDialog;
    /**
     * Shared across threads: doInBackground opens it, onProgressUpdate reads its row count on the
     * main thread, and only onPostExecute closes it, after the last update.
     */
    Cursor contactCursor;
    /**
     * Rebuilt by buildMenuPopup each time the menu opens; onClick dismisses the instance held
     * here.
     */
    PopupWindow popupWindow;
    ContactBackup contactStore = new ContactBackup();
    /**
     * Static and reused. Each load clears it and refills it on the background thread, then it is
     * sorted and the same list object is passed to both fragments.
     */
    public static ArrayList<ContactDetailModel> contactList = new ArrayList<>();
    /**
     * Label inside the current progress dialog; showProgressDialog reassigns it and
     * onProgressUpdate rewrites its text.
     */
    CustomTextView statusText;
    /**
     * Filled once by populateCountries during initViews and used as the data of the country
     * picker. Calling populateCountries again would append a second copy of every entry.
     */
    ArrayList<CountryModel> countryModels = new ArrayList<>();
    CountryAdapter countryAdapter;
    /**
     * One-based number of the contact being reported: the third contact read publishes 3, and the
     * counter then moves to 4. onPostExecute resets it to 1 for the next load.
     */
    int contactsLoaded = 1;

    /**
     * Supplies the layout to the base class. tvTitle is used right after super.onCreate, so the
     * BindView fields must already be bound when that call returns.
     */
    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews because the dialogs, the pager adapter and the background task all
        // read currentContext.
        currentContext = MainActivity.this;
        tvTitle.setText(getText(R.string.home_title));
        // The banner goes straight into rlAds; setupAds separately calls loadServerAds.
        AdManager.loadBannerAd(rlAds, currentContext);
        initViews();
        reportDeviceData();
    }

    /* Initialize all views and their object */
    private void initViews() {
        // The service check, the update check and ad loading start first; the contact load is the
        // last step.
        startServiceIfNotRunning(NotificationService.class);
        checkForUpdate();
        setupAds();
        // The SearchView's inner text field is found by its framework id so the typed text can be
        // drawn white.
        EditText searchEditText = svSearchContact.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        // Must precede any call to showCountryDialog, whose adapter reads countryModels as it
        // stands at that moment.
        populateCountries();
        // Must precede loading, because onPostExecute reads pagerAdapter to reach the two
        // fragments.
        setupViewPager();
        // Must run before checkPermissionsAndLoad. It fills AppConstants.countryCode from the
        // SIM country, and the country dialog appears only when that value is still empty.
        setCountryCodeFromSim();
        // Runs last, because it may open the picker, which needs countryModels, or start a load,
        // which needs pagerAdapter.
        checkPermissionsAndLoad();
    }

    /* Check whether all required permissions are granted and load contact lists */
    private void checkPermissionsAndLoad() {
        // With no required permissions the grant check is skipped and the same country-code
        // decision follows directly. While countryCode is still empty, the picker is shown instead
        // of loading.
        if (requiredPermissions.length > 0) {
            if (PermissionHelper.hasAllPermissions(MainActivity.this, requiredPermissions)) {
                /* If the country code is set, load the contact list */
                if (!AppConstants.countryCode.equalsIgnoreCase("")) {
                    loadContacts();
                } else {
                    showCountryDialog();
                }
            } else {
                PermissionHelper.dismissPermissionDialog();
                // The answer arrives in onRequestPermissionsResult, which repeats the country-code
                // decision once every permission is granted.
                requestPermissions();
            }
        } else {
            /* If the country code is set, load the contact list */
            if (!AppConstants.countryCode.equalsIgnoreCase("")) {
                loadContacts();
            } else {
                showCountryDialog();
            }
        }
    }

    /* Show country selection dialog */
    private void showCountryDialog() {
        // The dialog is cancelable, so backing out leaves countryCode unchanged and starts no
        // load. This screen shows the picker again only when checkPermissionsAndLoad or a
        // permission result runs once more.
        final Dialog dialog = new Dialog(currentContext);
        dialog.setContentView(R.layout.dialog_country_code_view);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.DialogTheme);

        CustomRecyclerView recyclerView = dialog.findViewById(R.id.rvCountry);
        CountryAdapter.CountrySelectListener countrySelectListener = new CountryAdapter.CountrySelectListener() {
            @Override
            public void onCountrySelected(String isoCode) {
                // The CountryCodes array is read again and scanned on every selection.
                String[] countryArray = currentContext.getResources().getStringArray(R.array.CountryCodes);
                for (int i = 0; i < countryArray.length; i++) {
                    // Each entry needs at least two comma-separated fields, or reading field 1
                    // throws.
                    String[] countryFields = countryArray[i].split(",");
                    String country = countryFields[1].trim();
                    // The value the adapter reports is matched against field 1 of each
                    // CountryCodes entry. Only on a match does field 0 become countryCode, the
                    // dialog close and loading start. With no match the dialog stays open and
                    // nothing loads.
                    if (country.trim().equals(isoCode.trim())) {
                        AppConstants.countryCode = countryFields[0];
                        dialog.dismiss();
                        loadContacts();
                        break;
                    }
                }
            }
        };
        // The adapter shows countryModels and reports a selection through countrySelectListener.
        countryAdapter = new CountryAdapter(currentContext, countryModels, countrySelectListener);
        recyclerView.setAdapter(countryAdapter);
        // Applied after setContentView so the dialog spans the full screen width and is only as
        // tall as its content.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Goes through loadAdsIfNeeded to the inherited loadServerAds with a null argument. The banner
     * in rlAds is loaded separately in onCreate.
     */
    private void setupAds() {
        loadAdsIfNeeded();
    }

    private void loadAdsIfNeeded() {
        loadServerAds(null);
    }

    public void startServiceIfNotRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        // Integer.MAX_VALUE places no cap on the number of entries returned. The scan stops at the
        // first entry whose class name equals the name of serviceClass.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        // A start request is made only when no matching entry was found, so opening this screen
        // again does not issue another startService while the service is listed.
        if (!serviceRunning) {
            Intent i = new Intent(MainActivity.this, NotificationService.class);
            startService(i);
        }
    }

    private void checkForUpdate() {
        PlayStoreHelper playStoreHelper = new PlayStoreHelper(this);
        // The listing is looked up by this app's package name. The callback reports a store
        // version, a date and whether the app is published.
        playStoreHelper.checkVersion(getPackageName(), new OnPlayStoreResultListener() {
            @Override
            public void onResult(String playstoreVersion, String updateDate, boolean isPublishedOnPlayStore) {
                AnalyticsLogger.AppLogger.logDebug("playstoreVersion", playstoreVersion);
                AnalyticsLogger.AppLogger.logDebug("playStoreDate", updateDate);
                AnalyticsLogger.AppLogger.logDebug("isPublish", "" + isPublishedOnPlayStore);
                // The update dialog depends only on the published flag. No version comparison is
                // made here, so the dialog appears whenever the flag is true.
                if (isPublishedOnPlayStore)
                    DialogUtils.showUpdateAvailableDialog(MainActivity.this, playstoreVersion, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the store listing, and finish then closes this screen.
                            BitmapUtils.openPlayStore(MainActivity.this);
                            finish();
                        }
                    });
            }
        });
    }

    /* Take the country code from the SIM country */
    public void setCountryCodeFromSim() {
        // The SIM country is uppercased and compared case-sensitively, so field 1 of a
        // CountryCodes entry must be uppercase to match.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String countryCodeValue = tm.getSimCountryIso().toUpperCase();
        String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            // Each CountryCodes entry is split on commas. Field 1 is compared with the SIM code,
            // and field 0 of the first match is stored. When nothing matches, countryCode keeps
            // its previous value.
            String[] countryFields = countryCodes[i].split(",");
            if (countryFields[1].trim().equals(countryCodeValue.trim())) {
                AppConstants.countryCode = countryFields[0];
                AnalyticsLogger.AppLogger.logInfo("countryCode", AppConstants.countryCode);
                break;
            }
        }
    }

    /* Build popup window with listener on menu items */
    public PopupWindow buildMenuPopup() {
        // Each call creates a new popup and stores it in popupWindow, so onClick dismisses the
        // menu that was opened most recently.
        popupWindow = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) currentContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout_ attributes on the root of item_drawer_view are
        // not applied.
        View popupView = layoutInflater.inflate(R.layout.item_drawer_view, null);

        CustomTextView txtMyHistory = popupView.findViewById(R.id.tvItemPopupHeader);
        CustomTextView txtHistory = popupView.findViewById(R.id.tvItemPopupHistory);
        CustomTextView txtContactBackup = popupView.findViewById(R.id.tvItemPopupBackup);
        CustomTextView txtShare = popupView.findViewById(R.id.tvItemPopupShare);
        CustomTextView txtRateApp = popupView.findViewById(R.id.tvItemPopupRate);
        CustomTextView txtPrivacy = popupView.findViewById(R.id.tvItemPopupPolicy);
        CustomTextView txtMultiLanguage = popupView.findViewById(R.id.tvMultiLanguage);

        // All seven items route to this activity's onClick, which tells them apart by view id.
        txtMyHistory.setOnClickListener(this);
        txtHistory.setOnClickListener(this);
        txtContactBackup.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtRateApp.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);
        txtMultiLanguage.setOnClickListener(this);

        // Focusable, so the popup takes input focus while it is open. Its width and height wrap
        // the inflated content.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.setContentView(popupView);
        return popupWindow;
    }

    /* Set up Tab layout on view pager */
    private void setupTabs() {
        // The two listeners keep the pager and the tabs in step both ways: a swipe selects the
        // matching tab, and a tab tap moves the pager.
        vpMain.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tblMain));
        tblMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vpMain.setCurrentItem(tab.getPosition());
                // Search applies only to the first tab. Leaving that tab collapses any open search
                // and hides the bar, and returning to it shows the bar again.
                if (tab.getPosition() != 0) {
                    if (!svSearchContact.isIconified()) {
                        // The first call clears any typed query and the second collapses the bar;
                        // a single call does not collapse it while text is present. Once the
                        // listener is attached, clearing the text passes an empty query to
                        // onQueryTextChange.
                        svSearchContact.setIconified(true);
                        svSearchContact.setIconified(true);
                    }
                    svSearchContact.setVisibility(View.GONE);
                } else {
                    svSearchContact.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /* Override default on back pressed method */
    @Override
    public void onBackPressed() {
        // Back first collapses an open search with the same double call. Otherwise it opens
        // ExitActivity through launchActivity, and super.onBackPressed is not called, so the
        // default back handling does not run.
        if (!svSearchContact.isIconified()) {
            svSearchContact.setIconified(true);
            svSearchContact.setIconified(true);
        } else {
            Intent exitIntent = new Intent(this, ExitActivity.class);
            launchActivity(exitIntent);
        }
    }

    /* Show progress dialog when loading contacts */
    public void showProgressDialog(Activity activity) {
        // A new dialog is made for each load, and statusText is taken from it so progress is
        // written into this dialog.
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.dialog_progress_update);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.getWindow().setWindowAnimations(R.style.DialogTheme);
        statusText = progressDialog.findViewById(R.id.tvUpdateProgress);
        statusText.setText(getString(R.string.wait));
        // Overrides the earlier setCancelable(true): the user cannot dismiss the progress dialog,
        // and in this class only onPostExecute closes it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.show();
    }

    /*
        Menu click listener
    */
    @Override
    public void onClick(View view) {
        Intent intent;
        // Every branch dismisses the popup, and the header item does nothing else.
        switch (view.getId()) {
            case R.id.tvItemPopupHeader:
                popupWindow.dismiss();
                break;
            case R.id.tvItemPopupHistory:
                intent = new Intent(MainActivity.this, HistoryActivity.class);
                launchActivity(intent, false);
                popupWindow.dismiss();
                break;
            case R.id.tvItemPopupBackup:
                intent = new Intent(MainActivity.this, BackupAndRestoreActivity.class);
                launchActivity(intent, false);
                popupWindow.dismiss();
                break;
            case R.id.tvItemPopupShare:
                BitmapUtils.shareApp(currentContext, getString(R.string.share_text));
                popupWindow.dismiss();
                break;
            case R.id.tvItemPopupRate:
                showRateDialog();
                popupWindow.dismiss();
                break;
            case R.id.tvItemPopupPolicy:
                intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                launchActivity(intent, false);
                popupWindow.dismiss();
                break;
            case R.id.tvMultiLanguage:
                intent = new Intent(MainActivity.this, ChangeLanguageActivity.class);
                // Unlike the history, backup and privacy items, the language screen is opened with
                // the one-argument launchActivity.
                launchActivity(intent);
                popupWindow.dismiss();
                break;
        }
    }

    /* Click listener on header ivDrawer and synchro */
    @OnClick({R.id.ivDrawer, R.id.ivSyncro})
    public void openDrawerAndSync(View view) {
        // Bound through OnClick for both header icons; the view id picks the action.
        switch (view.getId()) {
            case R.id.ivDrawer:
                if (!svSearchContact.isIconified()) {
                    svSearchContact.setIconified(true);
                    svSearchContact.setIconified(true);
                } else {
                    // The offsets are in pixels from the anchor's bottom-left corner: 40 to the
                    // left and 140 upward.
                    buildMenuPopup().showAsDropDown(ivDrawer, -40, -140);
                }
                break;
            case R.id.ivSyncro:
                // Without the contacts permission the query would throw: ask for it again.
                if (PermissionHelper.hasAllPermissions(MainActivity.this, requiredPermissions)) {
                    // Starts a full reload, which clears contactList, reads everything again and
                    // hands the new list to both fragments.
                    new ContactLoadTask().execute();
                } else {
                    requestPermissions();
                }
                break;
        }
    }

    /* Comparator method to sort contact list */
    private void sortContacts() {
        // Sorts contactList in place by name, ignoring case. "alice" comes before "Zed", whereas
        // plain compareTo would put "Zed" first because 'Z' sorts below 'a'. Every name must be
        // non-null here.
        Collections.sort(contactList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareContacts((ContactDetailModel) o1, (ContactDetailModel) o2);
            }

            private int compareContacts(ContactDetailModel contact1, ContactDetailModel contact2) {
                return contact1.getContactName().compareToIgnoreCase(contact2.getContactName());
            }
        });
    }

    /* Submit is not handled; the list is filtered as the text changes */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling; filtering has
        // already happened while the user typed.
        return false;
    }

    /* Called when user enter text in search bar. It filters contact list based on search text */
    @Override
    public boolean onQueryTextChange(String textValue) {
        // Leading and trailing spaces are dropped, so "  jo " filters by "jo". Returning true
        // marks the change as handled.
        contactFragment.filterContacts(textValue.trim());
        return true;
    }

    /* Rate my application listener */
    private void showRateDialog() {
        // The callback opens the store listing; DialogUtils builds the dialog itself.
        DialogUtils.showRateDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapUtils.openPlayStore(MainActivity.this);
            }
        });
    }

    // Populate Countries with code
    private void populateCountries() {
        // Each entry pairs a localized name with a two-letter uppercase code, the same form
        // setCountryCodeFromSim compares against field 1 of CountryCodes. Nothing here sorts the
        // list, so the picker receives it in this insertion order.
        countryModels.add(new CountryModel(getString(R.string.afghanistan), "AF"));
        countryModels.add(new CountryModel(getString(R.string.albania), "AL"));
        countryModels.add(new CountryModel(getString(R.string.algeria), "DZ"));
        countryModels.add(new CountryModel(getString(R.string.andorra), "AD"));
        countryModels.add(new CountryModel(getString(R.string.angola), "AO"));
        countryModels.add(new CountryModel(getString(R.string.antarctica), "AQ"));
        countryModels.add(new CountryModel(getString(R.string.argentina), "AR"));
        countryModels.add(new CountryModel(getString(R.string.armenia), "AM"));
        countryModels.add(new CountryModel(getString(R.string.aruba), "AW"));
        countryModels.add(new CountryModel(getString(R.string.australia), "AU"));
        countryModels.add(new CountryModel(getString(R.string.austria), "AT"));
        countryModels.add(new CountryModel(getString(R.string.azerbaijan), "AZ"));
        countryModels.add(new CountryModel(getString(R.string.bahrain), "BH"));
        countryModels.add(new CountryModel(getString(R.string.bangladesh), "BD"));
        countryModels.add(new CountryModel(getString(R.string.belarus), "BY"));
        countryModels.add(new CountryModel(getString(R.string.belgium), "BE"));
        countryModels.add(new CountryModel(getString(R.string.belize), "BZ"));
        countryModels.add(new CountryModel(getString(R.string.benin), "BJ"));
        countryModels.add(new CountryModel(getString(R.string.bhutan), "BT"));
        countryModels.add(new CountryModel(getString(R.string.bolivia), "BO"));
        countryModels.add(new CountryModel(getString(R.string.bosnia_and_herzegovina), "BA"));
        countryModels.add(new CountryModel(getString(R.string.botswana), "BW"));
        countryModels.add(new CountryModel(getString(R.string.brazil), "BR"));
        countryModels.add(new CountryModel(getString(R.string.brunei_darussalam), "BN"));
        countryModels.add(new CountryModel(getString(R.string.bulgaria), "BG"));
        countryModels.add(new CountryModel(getString(R.string.burkina_faso), "BF"));
        countryModels.add(new CountryModel(getString(R.string.myanmar), "MM"));
        countryModels.add(new CountryModel(getString(R.string.burundi), "BI"));
        countryModels.add(new CountryModel(getString(R.string.cambodia), "KH"));
        countryModels.add(new CountryModel(getString(R.string.cameroon), "CM"));
        countryModels.add(new CountryModel(getString(R.string.canada), "CA"));
        countryModels.add(new CountryModel(getString(R.string.cape_verde), "CV"));
        countryModels.add(new CountryModel(getString(R.string.central_african_republic), "CF"));
        countryModels.add(new CountryModel(getString(R.string.chad), "TD"));
        countryModels.add(new CountryModel(getString(R.string.chile), "CL"));
        countryModels.add(new CountryModel(getString(R.string.china), "CN"));
        countryModels.add(new CountryModel(getString(R.string.christmas_island), "CX"));
        countryModels.add(new CountryModel(getString(R.string.cocos_islands), "CC"));
        countryModels.add(new CountryModel(getString(R.string.colombia), "CO"));
        countryModels.add(new CountryModel(getString(R.string.comoros), "KM"));
        countryModels.add(new CountryModel(getString(R.string.congo), "CG"));
        countryModels.add(new CountryModel(getString(R.string.kinshasa), "CD"));
        countryModels.add(new CountryModel(getString(R.string.cook_islands), "CK"));
        countryModels.add(new CountryModel(getString(R.string.costa_rica), "CR"));
        countryModels.add(new CountryModel(getString(R.string.croatia), "HR"));
        countryModels.add(new CountryModel(getString(R.string.cuba), "CU"));
        countryModels.add(new CountryModel(getString(R.string.cyprus), "CY"));
        countryModels.add(new CountryModel(getString(R.string.czech_republic), "CZ"));
        countryModels.add(new CountryModel(getString(R.string.denmark), "DK"));
        countryModels.add(new CountryModel(getString(R.string.djibouti), "DJ"));
        countryModels.add(new CountryModel(getString(R.string.timor_leste), "TL"));
        countryModels.add(new CountryModel(getString(R.string.ecuador), "EC"));
        countryModels.add(new CountryModel(getString(R.string.egypt), "EG"));
        countryModels.add(new CountryModel(getString(R.string.el_salvador), "SV"));
        countryModels.add(new CountryModel(getString(R.string.equatorial_guinea), "GQ"));
        countryModels.add(new CountryModel(getString(R.string.eritrea), "ER"));
        countryModels.add(new CountryModel(getString(R.string.estonia), "EE"));
        countryModels.add(new CountryModel(getString(R.string.ethiopia), "ET"));
        countryModels.add(new CountryModel(getString(R.string.falkland_islands), "FK"));
        countryModels.add(new CountryModel(getString(R.string.faroe_islands), "FO"));
        countryModels.add(new CountryModel(getString(R.string.fiji), "FJ"));
        countryModels.add(new CountryModel(getString(R.string.finland), "FI"));
        countryModels.add(new CountryModel(getString(R.string.france), "FR"));
        countryModels.add(new CountryModel(getString(R.string.french_polynesia), "PF"));
        countryModels.add(new CountryModel(getString(R.string.gabon), "GA"));
        countryModels.add(new CountryModel(getString(R.string.gambia), "GM"));
        countryModels.add(new CountryModel(getString(R.string.georgia), "GE"));
        countryModels.add(new CountryModel(getString(R.string.germany), "DE"));
        countryModels.add(new CountryModel(getString(R.string.ghana), "GH"));
        countryModels.add(new CountryModel(getString(R.string.gibraltar), "GI"));
        countryModels.add(new CountryModel(getString(R.string.greece), "GR"));
        countryModels.add(new CountryModel(getString(R.string.greenland), "GL"));
        countryModels.add(new CountryModel(getString(R.string.guatemala), "GT"));
        countryModels.add(new CountryModel(getString(R.string.guinea), "GN"));
        countryModels.add(new CountryModel(getString(R.string.guinea_bissau), "GW"));
        countryModels.add(new CountryModel(getString(R.string.Guyana), "GY"));
        countryModels.add(new CountryModel(getString(R.string.Haiti), "HT"));
        countryModels.add(new CountryModel(getString(R.string.Honduras), "HN"));
        countryModels.add(new CountryModel(getString(R.string.Hong_kong), "HK"));
        countryModels.add(new CountryModel(getString(R.string.Hungary), "HU"));
        countryModels.add(new CountryModel(getString(R.string.India), "IN"));
        countryModels.add(new CountryModel(getString(R.string.Indonesia), "ID"));
        countryModels.add(new CountryModel(getString(R.string.Iran), "IR"));
        countryModels.add(new CountryModel(getString(R.string.Iraq), "IQ"));
        countryModels.add(new CountryModel(getString(R.string.Ireland), "IE"));
        countryModels.add(new CountryModel(getString(R.string.Isle_of_man), "IM"));
        countryModels.add(new CountryModel(getString(R.string.israel), "IL"));
        countryModels.add(new CountryModel(getString(R.string.Italy), "IT"));
        countryModels.add(new CountryModel(getString(R.string.saint_lucia), "LC"));
        countryModels.add(new CountryModel(getString(R.string.japan), "JP"));
        countryModels.add(new CountryModel(getString(R.string.jordan), "JO"));
        countryModels.add(new CountryModel(getString(R.string.Kazakhstan), "KZ"));
        countryModels.add(new CountryModel(getString(R.string.Kenya), "KE"));
        countryModels.add(new CountryModel(getString(R.string.Kiribati), "KI"));
        countryModels.add(new CountryModel(getString(R.string.Kuwait), "KW"));
        countryModels.add(new CountryModel(getString(R.string.Kyrgyzstan), "KG"));
        countryModels.add(new CountryModel(getString(R.string.Laos), "LA"));
        countryModels.add(new CountryModel(getString(R.string.Latvia), "LV"));
        countryModels.add(new CountryModel(getString(R.string.Lebanon), "LB"));
        countryModels.add(new CountryModel(getString(R.string.Lesotho), "LS"));
        countryModels.add(new CountryModel(getString(R.string.Liberia), "LR"));
        countryModels.add(new CountryModel(getString(R.string.Libya), "LY"));
        countryModels.add(new CountryModel(getString(R.string.Liechtenstein), "LI"));
        countryModels.add(new CountryModel(getString(R.string.Lithuania), "LT"));
        countryModels.add(new CountryModel(getString(R.string.Luxembourg), "LU"));
        countryModels.add(new CountryModel(getString(R.string.Macau), "MO"));
        countryModels.add(new CountryModel(getString(R.string.Macedonia), "MK"));
        countryModels.add(new CountryModel(getString(R.string.Madagascar), "MG"));
        countryModels.add(new CountryModel(getString(R.string.Malawi), "MW"));
        countryModels.add(new CountryModel(getString(R.string.Malaysia), "MY"));
        countryModels.add(new CountryModel(getString(R.string.Maldives), "MV"));
        countryModels.add(new CountryModel(getString(R.string.Mali), "ML"));
        countryModels.add(new CountryModel(getString(R.string.Malta), "MT"));
        countryModels.add(new CountryModel(getString(R.string.Marshall_islands), "MH"));
        countryModels.add(new CountryModel(getString(R.string.Mauritania), "MR"));
        countryModels.add(new CountryModel(getString(R.string.Mauritius), "MU"));
        countryModels.add(new CountryModel(getString(R.string.Mayotte), "YT"));
        countryModels.add(new CountryModel(getString(R.string.Mexico), "MX"));
        countryModels.add(new CountryModel(getString(R.string.Micronesia), "FM"));
        countryModels.add(new CountryModel(getString(R.string.Moldova), "MD"));
        countryModels.add(new CountryModel(getString(R.string.Monaco), "MC"));
        countryModels.add(new CountryModel(getString(R.string.Mongolia), "MN"));
        countryModels.add(new CountryModel(getString(R.string.Montenegro), "ME"));
        countryModels.add(new CountryModel(getString(R.string.Morocco), "MA"));
        countryModels.add(new CountryModel(getString(R.string.Mozambique), "MZ"));
        countryModels.add(new CountryModel(getString(R.string.Namibia), "NA"));
        countryModels.add(new CountryModel(getString(R.string.Nepal), "NP"));
        countryModels.add(new CountryModel(getString(R.string.Netherlands), "NL"));
        countryModels.add(new CountryModel(getString(R.string.New_caledonia), "NC"));
        countryModels.add(new CountryModel(getString(R.string.New_zealand), "NZ"));
        countryModels.add(new CountryModel(getString(R.string.Nicaragua), "NI"));
        countryModels.add(new CountryModel(getString(R.string.Niger), "NE"));
        countryModels.add(new CountryModel(getString(R.string.Nigeria), "NG"));
        countryModels.add(new CountryModel(getString(R.string.Niue), "NU"));
        countryModels.add(new CountryModel(getString(R.string.Korea_north), "KP"));
        countryModels.add(new CountryModel(getString(R.string.Norway), "NO"));
        countryModels.add(new CountryModel(getString(R.string.Oman), "OM"));
        countryModels.add(new CountryModel(getString(R.string.Pakistan), "PK"));
        countryModels.add(new CountryModel(getString(R.string.Palau), "PW"));
        countryModels.add(new CountryModel(getString(R.string.Panama), "PA"));
        countryModels.add(new CountryModel(getString(R.string.Papua_new_guinea), "PG"));
        countryModels.add(new CountryModel(getString(R.string.Paraguay), "PY"));
        countryModels.add(new CountryModel(getString(R.string.Peru), "PE"));
        countryModels.add(new CountryModel(getString(R.string.Philippines), "PH"));
        countryModels.add(new CountryModel(getString(R.string.Pitcairn), "PN"));
        countryModels.add(new CountryModel(getString(R.string.Poland), "PL"));
        countryModels.add(new CountryModel(getString(R.string.Portugal), "PT"));
        countryModels.add(new CountryModel(getString(R.string.Puertorico), "PR"));
        countryModels.add(new CountryModel(getString(R.string.Qatar), "QA"));
        countryModels.add(new CountryModel(getString(R.string.Romania), "RO"));
        countryModels.add(new CountryModel(getString(R.string.Russian_federation), "RU"));
        countryModels.add(new CountryModel(getString(R.string.Rwanda), "RW"));
        countryModels.add(new CountryModel(getString(R.string.Saintbarthélemy), "BL"));
        countryModels.add(new CountryModel(getString(R.string.Samoa), "WS"));
        countryModels.add(new CountryModel(getString(R.string.San_marino), "SM"));
        countryModels.add(new CountryModel(getString(R.string.Sao_tome_and_principe), "ST"));
        countryModels.add(new CountryModel(getString(R.string.Saudi_arabia), "SA"));
        countryModels.add(new CountryModel(getString(R.string.Senegal), "SN"));
        countryModels.add(new CountryModel(getString(R.string.Serbia), "RS"));
        countryModels.add(new CountryModel(getString(R.string.Seychelles), "SC"));
        countryModels.add(new CountryModel(getString(R.string.Sierra_leone), "SL"));
        countryModels.add(new CountryModel(getString(R.string.Singapore), "SG"));
        countryModels.add(new CountryModel(getString(R.string.Slovakia), "SK"));
        countryModels.add(new CountryModel(getString(R.string.Slovenia), "SI"));
        countryModels.add(new CountryModel(getString(R.string.Solomon_islands), "SB"));
        countryModels.add(new CountryModel(getString(R.string.Somalia), "SO"));
        countryModels.add(new CountryModel(getString(R.string.South_africa), "ZA"));
        countryModels.add(new CountryModel(getString(R.string.Spain), "ES"));
        countryModels.add(new CountryModel(getString(R.string.Sri_lanka), "LK"));
        countryModels.add(new CountryModel(getString(R.string.Saint_helena), "SH"));
        countryModels.add(new CountryModel(getString(R.string.Saint_pierreand_miquelon), "PM"));
        countryModels.add(new CountryModel(getString(R.string.Sudan), "SD"));
        countryModels.add(new CountryModel(getString(R.string.Suriname), "SR"));
        countryModels.add(new CountryModel(getString(R.string.Swaziland), "SZ"));
        countryModels.add(new CountryModel(getString(R.string.Sweden), "SE"));
        countryModels.add(new CountryModel(getString(R.string.Switzerland), "CH"));
        countryModels.add(new CountryModel(getString(R.string.Syria), "SY"));
        countryModels.add(new CountryModel(getString(R.string.Taiwan), "TW"));
        countryModels.add(new CountryModel(getString(R.string.Tajikistan), "TJ"));
        countryModels.add(new CountryModel(getString(R.string.Tanzania), "TZ"));
        countryModels.add(new CountryModel(getString(R.string.Thailand), "TH"));
        countryModels.add(new CountryModel(getString(R.string.Togo), "TG"));
        countryModels.add(new CountryModel(getString(R.string.Tokelau), "TK"));
        countryModels.add(new CountryModel(getString(R.string.Tonga), "TO"));
        countryModels.add(new CountryModel(getString(R.string.Tunisia), "TN"));
        countryModels.add(new CountryModel(getString(R.string.Turkey), "TR"));
        countryModels.add(new CountryModel(getString(R.string.Turkmenistan), "TM"));
        countryModels.add(new CountryModel(getString(R.string.Tuvalu), "TV"));
        countryModels.add(new CountryModel(getString(R.string.United_arab_emirates), "AE"));
        countryModels.add(new CountryModel(getString(R.string.Uganda), "UG"));
        countryModels.add(new CountryModel(getString(R.string.United_kingdom), "GB"));
        countryModels.add(new CountryModel(getString(R.string.Ukraine), "UA"));
        countryModels.add(new CountryModel(getString(R.string.Uruguay), "UY"));
        countryModels.add(new CountryModel(getString(R.string.usa), "US"));
        countryModels.add(new CountryModel(getString(R.string.Uzbekistan), "UZ"));
        countryModels.add(new CountryModel(getString(R.string.Vatican_city), "VA"));
        countryModels.add(new CountryModel(getString(R.string.Venezuela), "VE"));
        countryModels.add(new CountryModel(getString(R.string.Vietnam), "VN"));
        countryModels.add(new CountryModel(getString(R.string.Wallis_and_futuna_islands), "WF"));
        countryModels.add(new CountryModel(getString(R.string.Yemen), "YE"));
        countryModels.add(new CountryModel(getString(R.string.Zambia), "ZM"));
        countryModels.add(new CountryModel(getString(R.string.Zimbabwe), "ZW"));
    }

    /* Reload contacts if an update is pending */
    @Override
    protected void onResume() {
        // A pending update triggers one full reload here. The flag is cleared whether or not it
        // was set, so each request produces at most one reload.
        if (AppConstants.hasPendingUpdate) {
            new ContactLoadTask().execute();
        }
        AppConstants.hasPendingUpdate = false;
        super.onResume();
    }

    /* After permission request update on UI */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes get only the base class handling.
        if (requestCode == permissionRequestCode) {
            List<String> grantedPermissions = new ArrayList<>();
            // Collects the names of granted permissions. For example, with two requested and one
            // denied, one granted name stands against two results, so the denial branch runs.
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[index]);
                }
            }
            // Loading proceeds only when there are results and every one is granted. Any denial, or
            // an interrupted request with no results, shows the explanation dialog instead.
            if (grantResults.length > 0 && grantedPermissions.size() == grantResults.length) {
                if (!AppConstants.countryCode.equalsIgnoreCase("")) {
                    loadContacts();
                } else {
                    showCountryDialog();
                }
            } else {
                // Both strings go to showPermissionDialog, whose first button leads back to
                // granting the permissions.
                showPermissionDialog(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    /* Show permission request dialog */
    private void showPermissionDialog(final int requestCode, String title, String message) {
        PermissionHelper.dismissPermissionDialog();
        PermissionHelper.showPermissionDialog(this, title, message, "splash", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When shouldShowPermissionRationale returns false, the app settings are opened
                // with requestCode. Otherwise requestAppPermissions is called again with the same
                // code, so the answer returns to onRequestPermissionsResult.
                if (!PermissionHelper.shouldShowPermissionRationale(MainActivity.this, requiredPermissions)) {
                    BitmapUtils.openAppSettings(MainActivity.this, requestCode);
                } else {
                    PermissionHelper.requestAppPermissions(MainActivity.this, requiredPermissions, requestCode);
                }
            }
        }, new View.OnClickListener() {
            // The second button's listener does nothing in this class.
            @Override
            public void onClick(View view) {
            }
        });
    }

    /* Load contacts */
    private void loadContacts() {
        // The query listener is attached only here, so search reaches the contact fragment only
        // after a load has begun.
        new ContactLoadTask().execute();
        svSearchContact.setOnQueryTextListener(this);
    }

    /* Set up view pager with adapter */
    private void setupViewPager() {
        // Two pages on the support fragment manager. setupWithViewPager builds the tabs from the
        // adapter, and setupTabs then adds the search-bar handling.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 2, currentContext);
        vpMain.setAdapter(pagerAdapter);
        tblMain.setupWithViewPager(vpMain);
        setupTabs();
    }

    /**
     * Runs one full contact read: onPreExecute, onProgressUpdate and onPostExecute run on the main
     * thread, and doInBackground runs on a worker thread. As an inner class, each task holds a
     * reference to this activity.
     */
    public class ContactLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            // Creates the dialog and statusText before any progress can be published.
            showProgressDialog(MainActivity.this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cleared first so repeated loads never stack copies of the same contacts.
            contactList.clear();
            ContentResolver cr = currentContext.getContentResolver();
            String[] projection = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_URI};
            // The selection is only the HAS_PHONE_NUMBER column, so only contacts whose flag is
            // non-zero are returned. No sort order is given, because sortContacts orders the list
            // afterwards.
            contactCursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    projection, ContactsContract.Contacts.HAS_PHONE_NUMBER, null, null);

            // With no rows the loop is skipped, and onPostExecute still hands an empty list to
            // both fragments.
            if (contactCursor.getCount() > 0) {
                // Loop for every contact in the contact list
                while (contactCursor.moveToNext()) {
                    ContactDetailModel contactDetailModel = new ContactDetailModel();
                    String contactNames = "";
                    String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    contactNames = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    String imageName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    // PHOTO_URI is null for contacts without a photo, and they get no image. A
                    // failed decode is logged, and the contact is still added without an image.
                    if (imageName != null) {
                        try {
                            // Decodes the full photo, which encodeBitmap turns into the stored
                            // image value.
                            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(currentContext.getContentResolver(), Uri.parse(imageName));
                            if (originalBitmap != null) contactDetailModel.setContactImage(BitmapUtils.encodeBitmap(originalBitmap));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    contactDetailModel.setContactId(id);
                    contactDetailModel.setContactName(contactNames);
                    Cursor phoneCursor = null;
                    Cursor emailCursor = null;

                    // The id is bound through ? placeholders instead of being concatenated into
                    // the selection.
                    String phoneQuery = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    String emailQuery = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";

                    projection = new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET};
                    // Each contact costs separate phone, email, note and address queries, so the
                    // load makes four extra queries per contact.
                    phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection, phoneQuery, new String[]{id}, null);

                    ArrayList<ContactNumberModel> lstContactNumberDatas = new ArrayList<>();
                    ArrayList<String> lstNumbers = new ArrayList<>();
                    // Any exception while reading numbers is logged, and the numbers gathered
                    // before it are still stored below.
                    try {
                        while (phoneCursor.moveToNext()) {
                            // Null or empty numbers are skipped.
                            if (!TextUtils.isEmpty(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                                ContactNumberModel contactNumberModel = new ContactNumberModel();
                                contactNumberModel.setContactNumberId(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)));
                                // Only space characters are removed: "+1 555 0100" becomes
                                // "+15550100", while dashes and brackets remain.
                                String phoneNumberValue = phoneCursor.getString(phoneCursor.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER)).trim().replace(" ", "");
                                contactNumberModel.setContactNumber(phoneNumberValue);
                                contactNumberModel.setContactAccount(phoneCursor.getString(phoneCursor.getColumnIndex(
                                        ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET)));
                                lstNumbers.add(phoneNumberValue);
                                lstContactNumberDatas.add(contactNumberModel);
                            }
                        }
                        phoneCursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    contactDetailModel.setLstContactNumberDatas(lstContactNumberDatas);

                    projection = new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.Email.DATA};
                    emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, emailQuery, new String[]{id}, null);

                    ArrayList<ContactEmailModel> lstEmailDatas = new ArrayList<>();

                    ArrayList<String> emailAddresses = new ArrayList<>();

                    while (emailCursor.moveToNext()) {
                        boolean isEmailMatch = true;
                        ContactEmailModel contactEmailModel = new ContactEmailModel();
                        contactEmailModel.setEmailId(emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID)));
                        String emailValue = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                        // Skip an email that repeats one already read for this contact
                        for (String temp : emailAddresses) {
                            if (TextUtils.isEmpty(emailValue)) {
                                isEmailMatch = false;
                            } else if ((!TextUtils.isEmpty(temp) && temp.replace(" ", "").trim().equalsIgnoreCase(emailValue.replace(" ", "").trim())) || emailValue.trim().length() < 1) {
                                isEmailMatch = false;
                            }
                        }

                        // Every value joins the comparison list, including empty ones and repeats.
                        emailAddresses.add(emailValue);

                        // A value made only of spaces is rejected here by the trimmed-length test,
                        // even when it is the first email.
                        if (isEmailMatch && !TextUtils.isEmpty(emailValue) && emailValue != null && emailValue.trim().length() > 0) {
                            contactEmailModel.setEmailValue(emailValue);
                            lstEmailDatas.add(contactEmailModel);
                        }
                    }

                    contactDetailModel.setLstEmailDatas(lstEmailDatas);

                    emailCursor.close();

                    // For Note
                    String[] noteParams = {id,
                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                    // Note rows are Data rows filtered by the contact id and the note MIME type.
                    String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    Cursor noteCur = cr.query(ContactsContract.Data.CONTENT_URI, new String[]{
                                    ContactsContract.Data._ID,
                                    ContactsContract.CommonDataKinds.Note.NOTE
                            }, where, noteParams, null);

                    // Only the first note row is kept and any further note rows are ignored. A
                    // contact without a note keeps noteId and note unset.
                    if (noteCur.moveToFirst()) {
                        String noteId = noteCur.getString(noteCur.getColumnIndex(ContactsContract.Data._ID));
                        String noteText = noteCur.getString(noteCur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        contactDetailModel.setNoteId(noteId);
                        contactDetailModel.setNote(noteText);
                    }
                    noteCur.close();

                    // For Address
                    String[] addrWhereParams = new String[]{id,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                    String addrWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    // Every postal address row is kept, one model each, and null fields are passed
                    // through as read.
                    Cursor addrCur = cr.query(ContactsContract.Data.CONTENT_URI,
                            new String[]{ContactsContract.Data._ID, ContactsContract.CommonDataKinds.StructuredPostal.STREET, ContactsContract.CommonDataKinds.StructuredPostal.CITY, ContactsContract.CommonDataKinds.StructuredPostal.REGION, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY}, addrWhere, addrWhereParams, null);
                    ArrayList<ContactAddressModel> lstAddressDatas = new ArrayList<>();
                    while (addrCur.moveToNext()) {
                        ContactAddressModel contactAddressModel = new ContactAddressModel();

                        String addressId = addrCur.getString(addrCur.getColumnIndex(ContactsContract.Data._ID));
                        String street = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        String city = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        String state = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        String postalCode = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        String country = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                        contactAddressModel.setAddressId(addressId);
                        contactAddressModel.setStreet(street);
                        contactAddressModel.setCity(city);
                        contactAddressModel.setState(state);
                        contactAddressModel.setPincode(postalCode);
                        contactAddressModel.setCountry(country);
                        lstAddressDatas.add(contactAddressModel);
                    }
                    addrCur.close();

                    contactDetailModel.setLstAddressData(lstAddressDatas);

                    // The contact is added even when it has no numbers, emails, note or address.
                    contactList.add(contactDetailModel);
                    // Publishes the current count and then advances it: the first contact reports
                    // 1 and leaves the counter at 2.
                    publishProgress(contactsLoaded);
                    contactsLoaded += 1;
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Shows progress such as "3 / 120" after the wait text, where the total is the
            // cursor's row count; the cursor therefore stays open until onPostExecute.
            statusText.setText(getString(R.string.wait) + " " + values[0] + " / " + contactCursor.getCount());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Every progress update has run by now, so the count is no longer read.
            contactCursor.close();
            // showProgressDialog in onPreExecute assigns this field, so this branch runs for every
            // load this class starts.
            if (progressDialog != null) {
                // Sorting happens before the handoff so both fragments receive the names in order.
                sortContacts();
                // The fragments are fetched from the adapter on every load and replace the earlier
                // values of these fields.
                contactFragment = (ContactFragment) pagerAdapter.getItem(0);
                manageFragment = (ManageFragment) pagerAdapter.getItem(1);
                // Both fragments receive the same static list object.
                contactFragment.setContacts(contactList);
                manageFragment.setContacts(contactList);
                progressDialog.dismiss();
                // Reset only here, so the next load counts from 1 again.
                contactsLoaded = 1;
            }
        }
    }
}
