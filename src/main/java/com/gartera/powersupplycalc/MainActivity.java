/*
 * Runs the home screen, whose three buttons open the FAQ, saved-builds and calculator screens, and
 * it carries a MoPub banner and an interstitial. The calculator button may show the interstitial
 * first: when the ad is ready and a random draw hits, the ad is shown and the ad listener opens
 * the calculator once the ad is clicked or dismissed. Otherwise the calculator opens at once.
 * onResume rebuilds both ads each time the screen returns, and onDestroy releases whichever are
 * held.
 */
package com.gartera.powersupplycalc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    Button btnFaq, btnCalc, btnSaved;
    /**
     * One generator, reused by every calculator tap, decides whether the interstitial is shown.
     */
    Random r = new Random();

    private MoPubView moPubView;
    private MoPubInterstitial mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupMoPubInters();

        btnFaq = findViewById(R.id.btn_faq);
        btnCalc = findViewById(R.id.btn_calc);
        btnSaved = findViewById(R.id.btn_saved);

        btnFaq.setOnClickListener(view -> startActivity(new Intent(this, FaqActivity.class)));
        btnSaved.setOnClickListener(view -> startActivity(new Intent(this, SavedActivity.class)));
        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextInt(3) yields 0, 1 or 2, so a ready interstitial is shown on about one tap
                // in three; a draw of 0 or 2 goes straight to the calculator.
                int random = r.nextInt(3);
                if (mInterstitial.isReady() && random == 1) {
                    // The calculator is not started here; the listener's clicked and dismissed
                    // callbacks start it.
                    mInterstitial.show();
                } else {
                    goToCalc();
                }

            }
        });

        setupAds();

    }

    private void goToCalc() {
        startActivity(new Intent(this, CalcActivity.class));
    }

    @Override
    protected void onResume() {
        setupAds();
        setupMopub();
        setupMoPubInters();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The banner is created only in onResume, so it can still be null here, while the
        // interstitial is assigned in onCreate.
        if (moPubView != null) {
            moPubView.destroy();
        }
        mInterstitial.destroy();
        super.onDestroy();
    }

    /**
     * The init callback calls mInterstitial.load(). The SDK calls it at once when it is already
     * initialized, so the new interstitial is assigned before initializeSdk is called.
     */
    private void setupMoPubInters() {
        final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.mopub_inters)).build();

        // This runs in onCreate and again on every onResume, so the previous interstitial is
        // destroyed before it is replaced.
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        mInterstitial = new MoPubInterstitial(this, getString(R.string.mopub_inters));
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                goToCalc();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                goToCalc();
            }
        });
        MoPub.initializeSdk(this, sdkConfiguration, () -> mInterstitial.load());

    }

    private void setupMopub() {
        final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getString(R.string.mopub_banner)).build();
        MoPub.initializeSdk(this, sdkConfiguration, initSdkListener());

        moPubView = findViewById(R.id.mopub_banner_main);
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
