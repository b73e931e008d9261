/*
 * Lists the builds stored in shared preferences. loadSavedData parses each stored value as JSON
 * into a PsuBuild and hands the list to a SavedListAdapter in a vertical RecyclerView. A text view
 * takes the list's place whenever it holds no builds, both after loading and after a row is
 * deleted. A MoPub banner is set up on each resume and released in onDestroy.
 */
package com.gartera.powersupplycalc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartera.powersupplycalc.adapter.SavedListAdapter;
import com.gartera.powersupplycalc.model.PsuBuild;
import com.gartera.powersupplycalc.util.SharedPreferencesManager;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.Map;

public class SavedActivity extends AppCompatActivity {

    RecyclerView rvSavedList;
    TextView tvEmptyView;
    /**
     * Shared with the adapter, which removes entries from this same list when a build is deleted.
     */
    ArrayList<PsuBuild> buildArrayList = new ArrayList<>();

    SavedListAdapter savedListAdapter;

    private MoPubView moPubView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        rvSavedList = findViewById(R.id.rv_saved_list);
        tvEmptyView = findViewById(R.id.tv_empty_view);
        loadSavedData();

    }

    private void loadSavedData() {
        Gson gson = new Gson();
        for (Map.Entry<String, ?> entry : SharedPreferencesManager.getAllPref(this).entrySet()) {
            // Each stored value is turned into a string and parsed as one PsuBuild, so list order
            // follows the map's iteration order.
            PsuBuild item = gson.fromJson(entry.getValue().toString(), PsuBuild.class);
            buildArrayList.add(item);
        }

        // The empty-state text is visible only when nothing was loaded: 0 entries shows it and 3
        // entries hide it.
        tvEmptyView.setVisibility(buildArrayList.size() > 0 ? View.GONE : View.VISIBLE);

        savedListAdapter = new SavedListAdapter(buildArrayList, this);

        savedListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // The adapter's delete handler calls notifyItemRemoved, which arrives here, so the
                // empty-state text reappears once the last build is removed.
                tvEmptyView.setVisibility(savedListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                super.onItemRangeRemoved(positionStart, itemCount);
            }
        });

        rvSavedList.setAdapter(savedListAdapter);
        rvSavedList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        setupAds();
        setupMopub();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (moPubView != null) {
            moPubView.destroy();
        }
        super.onDestroy();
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
