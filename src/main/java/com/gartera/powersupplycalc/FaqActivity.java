/*
 * Shows the FAQ screen and fills its banner slot. onCreate inflates activity_faq, then setupMopub
 * starts the MoPub SDK with the banner ad unit and loads an ad into the view found by id
 * mopub_banner_faq. The banner view is kept in a field so onDestroy can release it before the
 * superclass teardown.
 */
package com.gartera.powersupplycalc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;

public class FaqActivity extends AppCompatActivity {

    private MoPubView moPubView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setupAds();
        setupMopub();
    }

    @Override
    protected void onDestroy() {
        moPubView.destroy();
        super.onDestroy();
    }

    private void setupMopub() {
        // The same banner ad unit string serves as both the SDK configuration's ad unit and the
        // view's ad unit id.
        final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.mopub_banner)).build();
        MoPub.initializeSdk(this, sdkConfiguration, initSdkListener());

        moPubView = findViewById(R.id.mopub_banner_faq);
        moPubView.setAdUnitId(getString(R.string.mopub_banner));
        moPubView.loadAd();
    }

    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        };
    }

    private void setupAds() {

    }
}
