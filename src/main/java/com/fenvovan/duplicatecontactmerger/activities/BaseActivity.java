/*
 * Abstract base for the app's screens. It inflates and binds a layout that the subclass chooses,
 * and tracks started activities so a delayed check can set the application's background flag. It
 * also offers shared helpers for contact permissions, one-time device reporting, user-activity
 * reporting, fetching server ads, toasts and starting other activities. Each activity adds its
 * class name to a static list in onStart and removes it in onStop, and every change reschedules a
 * check one second later. Network helpers post through Retrofit services and ignore the replies,
 * except for ads, which are cached as JSON and signalled through a callback.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.GsonBuilder;
import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.application.BaseApplication;
import com.fenvovan.duplicatecontactmerger.datalayers.model.AdDataResponse;
import com.fenvovan.duplicatecontactmerger.datalayers.retrofit.ApiInterface;
import com.fenvovan.duplicatecontactmerger.datalayers.retrofit.RetrofitProvider;
import com.fenvovan.duplicatecontactmerger.datalayers.serverad.OnAdLoaded;
import com.fenvovan.duplicatecontactmerger.datalayers.storage.AppPref;
import com.fenvovan.duplicatecontactmerger.utils.AdCache;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AnalyticsLogger;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Set only when onCreate binds a layout; it stays null for screens whose getLayoutResId
     * returns null, which is why onDestroy checks it.
     */
    Unbinder unbinder;
    /**
     * Shared by every activity. It holds one entry per started instance, so two started instances
     * of one class add two equal names, and each remove() drops only one of them.
     */
    public static ArrayList<String> runningActivities = new ArrayList<>();
    /**
     * One handler shared by all activities, so every foreground check runs on the same queue.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Assigned in onStart, so it stays null if read before the first start.
     */
    public Context currentContext;
    /**
     * Both contact permissions are asked for in one request by requestPermissions.
     */
    String[] requiredPermissions = new String[]{
            permission.READ_CONTACTS,
            permission.WRITE_CONTACTS
    };
    /**
     * A subclass's onRequestPermissionsResult must compare against this value (1210) to recognise
     * the reply to requestPermissions.
     */
    int permissionRequestCode = 1210;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout id is optional; returning null lets a screen skip both setContentView and
        // view binding.
        if (getLayoutResId() != null)
        {
            setContentView(getLayoutResId());
            // Binding must follow setContentView, because the annotated views only exist once the
            // layout is inflated.
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Called twice in onCreate, so an implementation should return the same value each time.
     */
    protected abstract Integer getLayoutResId();

    public void requestPermissions()
    {
        // The result arrives later and asynchronously, in onRequestPermissionsResult with
        // permissionRequestCode.
        ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        currentContext = this;
        // Registering here and unregistering in onStop pairs every start with one stop, which
        // keeps runningActivities balanced.
        registerActivity();
    }

    private void registerActivity()
    {
        runningActivities.add(getClass().getName());
        // Only this instance's pending check is cancelled. A check queued by another activity can
        // still run, but it reads the same static list, so it reaches the same result.
        mainHandler.removeCallbacks(foregroundChecker);
        // The one-second delay lets the next screen's start and the previous screen's stop both
        // land before the check, so moving between screens does not mark the app as in the
        // background.
        mainHandler.postDelayed(foregroundChecker, 1000);
    }

    // Runs shortly after a start/stop and updates the application flag depending on whether any activity is still running
    public Runnable foregroundChecker = new Runnable()
    {
        @Override
        public void run()
        {
            // An empty list one second after a start or stop means no screen is started, so the
            // app is flagged as being in the background.
            if (runningActivities.size() == 0)
            {
                BaseApplication.isInBackground = true;
            }
            else
            {
                // The flag is cleared only when it was set, so repeated checks while in the
                // foreground change nothing.
                if (BaseApplication.isInBackground)
                {
                    BaseApplication.isInBackground = false;
                }
            }
        }
    };

    private void unregisterActivity()
    {
        // Removes the first entry equal to this class name. A name that is not in the list leaves
        // the list unchanged.
        runningActivities.remove(getClass().getName());
        mainHandler.removeCallbacks(foregroundChecker);
        mainHandler.postDelayed(foregroundChecker, 1000);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        unregisterActivity();
    }

    @Override
    protected void onDestroy()
    {
        // Null when no layout was bound, and then there is nothing to unbind.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Sends device details at most once: after the stored flag becomes true, later calls do
     * nothing. When offline, the flag stays false and a later call tries again.
     */
    public void reportDeviceData()
    {
        if (!AppPref.getInstance(this).getValue(AppConstants.appDataFileSentKey, false))
        {
            if (BitmapUtils.isNetworkAvailable(this))
            {
                HashMap<String, Object> deviceData = new HashMap<>();
                deviceData.put("deviceJson", BitmapUtils.getDeviceJson());
                deviceData.put("installDate", BitmapUtils.getInstallDate(BaseActivity.this));
                // An update date of zero or less falls back to the install date, so appUpdateDate
                // is filled in on both branches.
                if (BitmapUtils.getAppUpdateDate(BaseActivity.this)<=0)
                {
                    deviceData.put("appUpdateDate", BitmapUtils.getInstallDate(BaseActivity.this));
                }
                else
                {
                    deviceData.put("appUpdateDate", BitmapUtils.getAppUpdateDate(BaseActivity.this));
                }
                deviceData.put("deviceUuid", BitmapUtils.getDeviceUuid(BaseActivity.this));
                deviceData.put("appName", getString(R.string.app_name));
                deviceData.put("appVersion", "1.0.0");
                deviceData.put("deviceManufacturer", Build.MANUFACTURER);
                deviceData.put("packageName", getPackageName());
                // Building the call sends nothing; the request starts only at enqueue below.
                Call<String> postApi = RetrofitProvider.createAnalysisService(ApiInterface.class).postDeviceData(deviceData);
                // The flag is stored before the request is queued, so later calls skip this block
                // whatever the post's outcome.
                AppPref.getInstance(BaseActivity.this).setValue(AppConstants.appDataFileSentKey,true);
                // A first device report also sends one user-activity event, marked as not launched
                // from a notification.
                reportUserActivity(false);
                // Both callbacks are empty, so the server's reply and any failure are discarded.
                postApi.enqueue(new Callback<String>()
                {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response)
                    {

                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t)
                    {

                    }
                });
            }
        }
    }

    /**
     * Unlike reportDeviceData, no flag is kept, so every online call posts a new event.
     */
    public void reportUserActivity(boolean launchedFromNotification)
    {
        if (BitmapUtils.isNetworkAvailable(this))
        {
            HashMap<String, Object> userData = new HashMap<>();
            userData.put("launchedFromNotif", launchedFromNotification);
            userData.put("deviceUuid", BitmapUtils.getDeviceUuid(BaseActivity.this));
            RetrofitProvider.createAnalysisService(ApiInterface.class).postUserActivity(userData).enqueue(new Callback<String>()
            {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response)
                {

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t)
                {

                }
            });
        }
    }

    /**
     * Fetches ads and, on a usable reply, replaces the cached ad JSON and calls onAdLoaded. When
     * offline, on failure, on an error reply or when the first category has no ads, the cache is
     * left as it was and the callback is not called.
     */
    public void loadServerAds(OnAdLoaded onAdLoaded)
    {
        if (BitmapUtils.isNetworkAvailable(this))
        {
            Call<AdDataResponse> adCall = RetrofitProvider.createAdService(ApiInterface.class).getServerAds("30");
            adCall.enqueue(new Callback<AdDataResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<AdDataResponse> call, @NonNull Response<AdDataResponse> response)
                {
                    // A reply with no body, such as an HTTP error, is ignored without logging.
                    if (response.body() != null)
                    {
                        try
                        {
                            if (!response.body().getIsError())
                            {
                                AdDataResponse adResponse = response.body();
                                if (adResponse != null)
                                {
                                    // Only the first data entry's ad list is checked; a reply
                                    // whose first category is empty keeps the previous cache.
                                    if (adResponse.getData() != null && adResponse.getData().get(0).getAdsOfThisCategory().size() > 0)
                                    {
                                        // The old cache is cleared right before the new JSON is
                                        // saved, so both steps happen only for a usable reply.
                                        AdCache.clear(BaseActivity.this);
                                        String json = new GsonBuilder().create().toJson(adResponse);
                                        AdCache.save(BaseActivity.this, json);
                                        // A null callback is allowed; the cache is still updated.
                                        if (onAdLoaded != null)
                                        {
                                            onAdLoaded.adLoad();
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception in the block, such as from reading the first data
                            // entry, is printed and stops the update at the step where it
                            // occurred.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<AdDataResponse> call, @NonNull Throwable t)
                {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // failing.
                    AnalyticsLogger.AppLogger.log("error", "" + t.getMessage());
                }
            });
        }
    }

    public void showToast(String msg, boolean isLong)
    {
        // Passes 0 as the gravity.
        showToast(msg, isLong, 0);
    }

    public void showToast(String msg)
    {
        showToast(msg, false, 0);
    }

    public void showToast(String msg, boolean isLong, int gravity)
    {
        // isLong picks LENGTH_LONG; otherwise the toast uses LENGTH_SHORT.
        Toast t = Toast.makeText(this, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        t.show();
    }

    public void launchActivity(Intent intent)
    {
        // Plain start: no shared view, no animation, no finish and no ad.
        launchActivity(intent, null, "", false, false, false, 0, 0);
    }

    public void launchActivity(Intent intent, boolean finishAfterJump)
    {
        launchActivity(intent, null, "", false, finishAfterJump, false, 0, 0);
    }

    public void launchActivity(Intent intent, boolean finishAfterJump, boolean isAdEnabled)
    {
        launchActivity(intent, null, "", false, finishAfterJump, isAdEnabled, 0, 0);
    }

    /**
     * Central launcher that the shorter overloads delegate to.
     */
    public void launchActivity(Intent intent, View sharedView, String transitionName, boolean enableAnimation, boolean finishAfterJump, boolean isAdEnabled, int startAnim, int endAnim)
    {
        try
        {
            // A shared-element transition is used only when a view is given and the device runs
            // API 21 or later; on older devices the plain branch runs instead. This branch does
            // not apply the custom animation or show the interstitial ad.
            if (sharedView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView, transitionName);
                startActivity(intent, transitionActivityOptions.toBundle());
                if (finishAfterJump)
                {
                    finish();
                }
            }
            else
            {
                startActivity(intent);
                if (enableAnimation)
                {
                    // overridePendingTransition has to follow startActivity to affect that
                    // transition; startAnim and endAnim are used only here.
                    overridePendingTransition(startAnim, endAnim);
                }
                if (isAdEnabled)
                {
                    // The ad is requested after the new screen is started.
                    AdManager.showInterstitialAd();
                }
                if (finishAfterJump)
                {
                    // Finishing after starting the next screen keeps it off the back stack.
                    finish();
                }
            }
        }
        catch (Exception e)
        {
            // Any launch exception, such as no activity matching the intent, is printed; the
            // current screen stays open and is not finished.
            e.printStackTrace();
        }
    }
}
