/*
 * Shows a list of languages. Tapping one stores that locale through BitmapUtils.setLocale and
 * opens MainActivity. The back icon leaves through the same interstitial-ad path as the system
 * back key. Banner and interstitial ads are requested when the screen is created.
 */
package com.fenvovan.duplicatecontactmerger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvovan.duplicatecontactmerger.R;
import com.fenvovan.duplicatecontactmerger.utils.AdManager;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.BitmapUtils;

public class ChangeLanguageActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_changelanguage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentContext is set before the ad loaders, which receive it.
        currentContext = this;

        tvTitle.setText(getString(R.string.changeLanguage));

        AdManager.loadBannerAd(rlAds, currentContext);

        AdManager.loadInterstitialAd(currentContext);
    }

    /**
     * Each language view maps to one two-letter code, which is passed to setLocale before
     * MainActivity is opened; ivBack shares this handler and goes to onBackPressed.
     */
    @OnClick(value = {R.id.tvEnglish, R.id.tvGerman, R.id.tvSpanish, R.id.tvFrench, R.id.tvHindi, R.id.tvLithuanian, R.id.tvPortuguese, R.id.tvJapanese, R.id.tvChinese,R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEnglish:
                // English
                BitmapUtils.setLocale("en", currentContext);
                openMainScreen();
                break;
            case R.id.tvGerman:
                // German
                BitmapUtils.setLocale("de", currentContext);
                openMainScreen();
                break;
            case R.id.tvSpanish:
                // Spanish
                BitmapUtils.setLocale("es", currentContext);
                openMainScreen();
                break;
            case R.id.tvFrench:
                // French
                BitmapUtils.setLocale("fr", currentContext);
                openMainScreen();
                break;
            case R.id.tvHindi:
                // Hindi
                BitmapUtils.setLocale("hi", currentContext);
                openMainScreen();
                break;
            case R.id.tvLithuanian:
                // Italian
                BitmapUtils.setLocale("it", currentContext);
                openMainScreen();
                break;
            case R.id.tvPortuguese:
                // Portuguese
                BitmapUtils.setLocale("pt", currentContext);
                openMainScreen();
                break;
            case R.id.tvJapanese:
                // Japanese
                BitmapUtils.setLocale("ja", currentContext);
                openMainScreen();
                break;
            case R.id.tvChinese:
                // Chinese
                BitmapUtils.setLocale("zh", currentContext);
                openMainScreen();
                break;
            case R.id.ivBack:
                this.onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // If isInterstitialAllowed is false it becomes true and no interstitial is tried. If it is
        // true, isInterstitialAllowed becomes the negation of showInterstitialAd's result.
        AppConstants.isInterstitialAllowed = !AppConstants.isInterstitialAllowed || !AdManager.showInterstitialAd();
        // The system back handling runs whatever the ad call returned.
        super.onBackPressed();
    }

    /**
     * Called only after setLocale, so MainActivity is started once the locale change has been
     * stored.
     */
    private void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        launchActivity(intent, true);
    }
}
