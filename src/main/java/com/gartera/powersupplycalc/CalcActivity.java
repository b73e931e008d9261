/*
 * Lets the user pick PC components from dropdown menus, enter how many of each they have, and see
 * an estimated power supply wattage. It can also save the build as JSON under a name and reopen
 * it. A menu pick goes through buttonAction, which either fetches a dependent list (CPU series for
 * a brand, GPU series for a chipset) or records a component watt with addWatt. calculateWatt then
 * multiplies those watts by the amounts typed in the fields, shows the sum, and copies the
 * selections into currentBuild. savedBuild holds the last saved state, and on back press a
 * difference from currentBuild opens a confirm dialog. CPU brands, GPU chipsets and both series
 * lists come from the REST service; the other lists are built in code.
 */
package com.gartera.powersupplycalc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gartera.powersupplycalc.adapter.SavedListAdapter;
import com.gartera.powersupplycalc.api.ApiInterface;
import com.gartera.powersupplycalc.api.ServiceGenerator;
import com.gartera.powersupplycalc.model.CpuSeries;
import com.gartera.powersupplycalc.model.GpuSeries;
import com.gartera.powersupplycalc.model.Item;
import com.gartera.powersupplycalc.model.PsuBuild;
import com.gartera.powersupplycalc.util.SharedPreferencesManager;
import com.gartera.powersupplycalc.view.ItemDropdownMenu;
import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalcActivity extends AppCompatActivity implements TextWatcher {
    /**
     * Component keys: addWatt stores them in wattItemList, and the switch in calculateWatt matches
     * on them, so a key's value must be the same in both places.
     */
    private static final String KEY_CPU = "cpu";
    private static final String KEY_MOTHERBOARD = "motherboard";
    private static final String KEY_GPU = "gpu";
    private static final String KEY_RAM = "ram";
    private static final String KEY_SSD = "ssd";
    private static final String KEY_HDD = "hdd";
    private static final String KEY_OPTICAL = "optical";
    private static final String KEY_FAN = "fan";
    /* REST API */
    ApiInterface service = ServiceGenerator.createService(ApiInterface.class);
    /* Item (label & watt) lists backing each dropdown menu */
    List<Item> cpuBrandList        = new ArrayList<>();
    List<Item> cpuSeriesList       = new ArrayList<>();
    List<Item> motherboardList     = new ArrayList<>();
    List<Item> gpuChipsetList      = new ArrayList<>();
    List<Item> gpuSeriesList       = new ArrayList<>();
    List<Item> ramList             = new ArrayList<>();
    List<Item> ssdList             = new ArrayList<>();
    List<Item> hddList             = new ArrayList<>();
    List<Item> opticalList         = new ArrayList<>();
    List<Item> fanList             = new ArrayList<>();
    /* Calculation list | Watt values used for the total watt text view */
    ArrayList<Float> wattList       = new ArrayList<>();  // Watt value list
    ArrayList<String> wattItemList  = new ArrayList<>();  // Item key for each entry of wattList (same index)
    /* UI Stuff - Popups / menu / loading / save */
    LinearLayout llLoading;
    LinearLayout llSave;
    /* Spec spinners < Button */
    Button btnCpuBrand;
    Button btnCpuSeries;
    Button btnMotherboard;
    Button btnGpuChipset;
    Button btnGpuSeries;
    Button btnRam;
    Button btnStorageSsd;
    Button btnStorageHdd;
    Button btnStorageOptical;
    Button btnFan;
    /* Text view for expected power supply watt value */
    TextView tvWatt;
    TextView tvSaved;
    /* Quantity Edit Text fields */
    EditText etGpuAmount;
    EditText etRamAmount;
    EditText etSsdAmount;
    EditText etHddAmount;
    EditText etOpticalAmount;
    EditText etFanAmount;
    /* Amount field: currently set amount for each <item>Amount */
    Integer gpuAmount;
    Integer ramAmount;
    Integer ssdAmount;
    Integer hddAmount;
    Integer opticalAmount;
    Integer fanAmount;
    /* Dropdown menu for each field */
    ItemDropdownMenu cpuBrandMenu;
    ItemDropdownMenu cpuSeriesMenu;
    ItemDropdownMenu motherboardMenu;
    ItemDropdownMenu gpuChipsetMenu;
    ItemDropdownMenu gpuSeriesMenu;
    ItemDropdownMenu ramMenu;
    ItemDropdownMenu ssdMenu;
    ItemDropdownMenu hddMenu;
    ItemDropdownMenu opticalMenu;
    ItemDropdownMenu fanMenu;
    /* Data models for saving */
    PsuBuild savedBuild;
    PsuBuild currentBuild;
    /**
     * Name of a stored build passed in by the saved-list screen; null means a new, empty build.
     */
    String savedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        savedName = getIntent().getStringExtra(SavedListAdapter.INTENT_SAVED_BUILD_NAME);

        /* Button init */
        btnCpuBrand = findViewById(R.id.btn_cpu_brand);
        btnCpuSeries = findViewById(R.id.btn_cpu_series);
        btnMotherboard = findViewById(R.id.btn_motherboard);
        btnGpuChipset = findViewById(R.id.btn_gpu_chipset);
        btnGpuSeries = findViewById(R.id.btn_gpu_series);
        btnRam = findViewById(R.id.btn_ram);
        btnStorageSsd = findViewById(R.id.btn_storage_ssd);
        btnStorageHdd = findViewById(R.id.btn_storage_hdd);
        btnStorageOptical = findViewById(R.id.btn_storage_optical);
        btnFan = findViewById(R.id.btn_fan);
        tvWatt = findViewById(R.id.tv_watt);
        tvSaved = findViewById(R.id.tv_saved);

        /* EditText init */
        etGpuAmount = findViewById(R.id.et_gpu_amount);
        etRamAmount = findViewById(R.id.et_ram_amount);
        etSsdAmount = findViewById(R.id.et_ssd_amount);
        etHddAmount = findViewById(R.id.et_hdd_amount);
        etOpticalAmount = findViewById(R.id.et_optical_amount);
        etFanAmount = findViewById(R.id.et_fan_amount);

        /* Layout init */
        llLoading = findViewById(R.id.ll_loading);
        llSave = findViewById(R.id.ll_save);

        /* Set Button OnClick method to run showMenu() with each variables ( Popup menu when clicks )*/
        btnCpuBrand.setOnClickListener(view -> showMenu(cpuBrandMenu, btnCpuBrand));
        btnCpuSeries.setOnClickListener(view -> showMenu(cpuSeriesMenu, btnCpuSeries));
        btnMotherboard.setOnClickListener(view -> showMenu(motherboardMenu, btnMotherboard));
        btnGpuChipset.setOnClickListener(view -> showMenu(gpuChipsetMenu, btnGpuChipset));
        btnGpuSeries.setOnClickListener(view -> showMenu(gpuSeriesMenu, btnGpuSeries));
        btnRam.setOnClickListener(view -> showMenu(ramMenu, btnRam));
        btnStorageSsd.setOnClickListener(view -> showMenu(ssdMenu, btnStorageSsd));
        btnStorageHdd.setOnClickListener(view -> showMenu(hddMenu, btnStorageHdd));
        btnStorageOptical.setOnClickListener(view -> showMenu(opticalMenu, btnStorageOptical));
        btnFan.setOnClickListener(view -> showMenu(fanMenu, btnFan));

        llSave.setOnClickListener(view -> showSaveDialog());

        /* Create dropdown menus */
        cpuBrandMenu = new ItemDropdownMenu(this);
        cpuSeriesMenu = new ItemDropdownMenu(this);
        motherboardMenu = new ItemDropdownMenu(this);
        gpuChipsetMenu = new ItemDropdownMenu(this);
        gpuSeriesMenu = new ItemDropdownMenu(this);
        ramMenu = new ItemDropdownMenu(this);
        ssdMenu = new ItemDropdownMenu(this);
        hddMenu = new ItemDropdownMenu(this);
        opticalMenu = new ItemDropdownMenu(this);
        fanMenu = new ItemDropdownMenu(this);

        /* Add EditText changing watcher (when its text changed, recalculate build watt automatically) */
        etGpuAmount.addTextChangedListener(this);
        etRamAmount.addTextChangedListener(this);
        etSsdAmount.addTextChangedListener(this);
        etHddAmount.addTextChangedListener(this);
        etOpticalAmount.addTextChangedListener(this);
        etFanAmount.addTextChangedListener(this);

        /* Fetch data from server or local */
        getCpuBrand();
        getMotherBoardList();
        getGpuChipset();
        getRamList();
        storageList(); // get SSD, HDD, Optical disk drivers data list
        getFanList();

        /* Data models init */
        savedBuild = new PsuBuild();
        currentBuild = new PsuBuild();

        // Replaces the two empty builds with the stored one when a name was passed in.
        if (savedName != null) { initBuild(); } // Init saved build to edit / view
    }

    /**
     * Loads the stored JSON for savedName into savedBuild, then clones it into currentBuild so the
     * two are separate objects that start equal. Each non-null selection is put back onto its
     * button. Static components re-add their watt right away by finding the saved label in their
     * list. CPU and GPU series watts are restored later, in the series fetch callbacks. The amount
     * fields are set last; each setText fires afterTextChanged, which recalculates the total with
     * every watt added so far.
     */
    private void initBuild() {
        savedBuild = new Gson().fromJson(SharedPreferencesManager.getStringValue(this, savedName), PsuBuild.class);

        tvSaved.setText(savedBuild.getBuildName());

        try { currentBuild = (PsuBuild) savedBuild.clone(); } catch (CloneNotSupportedException e) { e.printStackTrace(); }

        if (savedBuild.getCpuBrand() != null) {
            btnCpuBrand.setText(savedBuild.getCpuBrand());
            // The series list is still empty at this point; the callback in getCpuSeries adds the
            // CPU watt once the list arrives.
            getCpuSeries(savedBuild.getCpuBrand());
        }
        if (savedBuild.getCpuSeries() != null) btnCpuSeries.setText(savedBuild.getCpuSeries());
        if (savedBuild.getMotherboard() != null) {
            btnMotherboard.setText(savedBuild.getMotherboard());
            // The stored label is matched against the static list to recover its watt. For
            // example, "ATX" is at index 0, so 70 is recorded under the motherboard key.
            addWatt(KEY_MOTHERBOARD, motherboardList.get(isStringInList(currentBuild.getMotherboard(), motherboardList)).watt);
        }
        if (savedBuild.getGpuChipset() != null) {
            btnGpuChipset.setText(savedBuild.getGpuChipset());
            getGpuSeries(savedBuild.getGpuChipset());
        }
        if (savedBuild.getGpuSeries() != null) btnGpuSeries.setText(savedBuild.getGpuSeries());
        if (savedBuild.getRam() != null) {
            btnRam.setText(savedBuild.getRam());
            addWatt(KEY_RAM, ramList.get(isStringInList(currentBuild.getRam(), ramList)).watt);
        }
        if (savedBuild.getSsd() != null) {
            btnStorageSsd.setText(savedBuild.getSsd());
            addWatt(KEY_SSD, ssdList.get(isStringInList(currentBuild.getSsd(), ssdList)).watt);
        }
        if (savedBuild.getHdd() != null) {
            btnStorageHdd.setText(savedBuild.getHdd());
            addWatt(KEY_HDD, hddList.get(isStringInList(currentBuild.getHdd(), hddList)).watt);
        }
        if (savedBuild.getOptical() != null) {
            btnStorageOptical.setText(savedBuild.getOptical());
            addWatt(KEY_OPTICAL, opticalList.get(isStringInList(currentBuild.getOptical(), opticalList)).watt);
        }
        if (savedBuild.getFan() != null) {
            btnFan.setText(savedBuild.getFan());
            addWatt(KEY_FAN, fanList.get(isStringInList(currentBuild.getFan(), fanList)).watt);
        }
        // Amounts are written as text even when 0, because "0" is non-empty and still triggers a
        // recalculation through the watcher.
        etGpuAmount.setText(Integer.toString(savedBuild.getGpuAmount()));
        etRamAmount.setText(Integer.toString(savedBuild.getRamAmount()));
        etSsdAmount.setText(Integer.toString(savedBuild.getSsdAmount()));
        etHddAmount.setText(Integer.toString(savedBuild.getHddAmount()));
        etOpticalAmount.setText(Integer.toString(savedBuild.getOpticalAmount()));
        etFanAmount.setText(Integer.toString(savedBuild.getFanAmount()));
    }

    /**
     * Make & Show dropdown menu (popup)
     * @param menu      menu to show
     * @param btnTarget button the menu is anchored to
     */
    private void showMenu(ItemDropdownMenu menu, Button btnTarget){
        // Get loc of Button for determine where the dropped menu show up
        int[] location = new int[2];
        btnTarget.getLocationInWindow(location);
        /* Set basic menu information (height, position, width ...) */
        int y = location[1];                                                               // y loc of button
        int screenHeight = getResources().getDisplayMetrics().heightPixels;                // screen height
        int criteria = screenHeight * 2/3;                                                 // setting criteria to display menu up | 2/3 height scale
        menu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setOutsideTouchable(true);
        // Width is 300 dp converted to pixels by getPxFromDp; on a density of 3.0 that is 900 px.
        menu.setWidth(getPxFromDp(300));
        // Focusable together with outside-touchable lets a tap outside the menu dismiss it.
        menu.setFocusable(true);
        /* Check y location is OVER criteria, if YES, menu on top side, if NO, on bottom side of button */
        if (y > criteria){                                                                 // OVER criteria (more to bottom) show at top side of button
            int menuHeight = 320;
            menu.showAsDropDown(btnTarget,0, -menuHeight);
        } else {                                                                            // NOT over menu shown at bottom side of button
            menu.showAsDropDown(btnTarget, 0,0);
        }
        // Set menu item clicked listener
        menu.setCategorySelectedListener((position, item) -> {
            btnTarget.setText(item.label);
            menu.dismiss();
            buttonAction(menu, btnTarget, item);
        });
    }

    /**
     * Set button behavior for the selected item and recalculate the total watt
     * @param menu      menu the item was selected from
     * @param btnTarget button showing the selection
     * @param item      selected item
     */
    private void buttonAction(ItemDropdownMenu menu, Button btnTarget, Item item) {
        btnTarget.setText(item.label);
        menu.dismiss();

        switch (btnTarget.getId()) {
            case R.id.btn_cpu_brand:                        // CPU brand
                getCpuSeries(item.label);
                break;
            case R.id.btn_cpu_series:                       // CPU series
                addWatt(KEY_CPU, item.watt);
                break;
            case R.id.btn_fan:
                addWatt(KEY_FAN, item.watt);
                break;
            case R.id.btn_gpu_chipset:                      // GPU chipset
                getGpuSeries(item.label);
                break;
            case R.id.btn_gpu_series:                       // GPU series
                addWatt(KEY_GPU, item.watt);
                break;
            case R.id.btn_motherboard:
                addWatt(KEY_MOTHERBOARD, item.watt);
                break;
            case R.id.btn_ram:
                addWatt(KEY_RAM, item.watt);
                break;
            case R.id.btn_storage_hdd:
                addWatt(KEY_HDD, item.watt);
                break;
            case R.id.btn_storage_optical:
                addWatt(KEY_OPTICAL, item.watt);
                break;
            case R.id.btn_storage_ssd:
                addWatt(KEY_SSD, item.watt);
                break;
        }
        calculateWatt();
    }

    /**
     * 1) add item's watt into 'wattList' ArrayList
     * 2) value of corresponding item's name into 'wattItemList'
     * @param item item key
     * @param watt watt value of the item
     */
    private void addWatt(String item, Float watt){
        if ( wattItemList.indexOf(item) != -1 ) { // Item's watt exists, then LOGIC override its watt
            int index = wattItemList.indexOf(item);
            wattList.set(index, watt);            // Override
        } else {                                  // Item's watt NOT exist, then LOGIC add
            wattList.add(watt);
            wattItemList.add(item);
        }
    }

    /**
     * Returns the recorded watt for a key, or null if that key was never added. The series
     * callbacks use the null result to tell that a saved series still needs its watt restored.
     */
    private Float getWatt(String item){
        if ( wattItemList.indexOf(item) != -1 ){
            // item watt exists, then return it
            int index = wattItemList.indexOf(item);
            return wattList.get(index);
        } else {
            return null;
        }
    }

    /**
     * 1) calculate total watt, multiplying each item's watt by its amount where one applies
     * 2) set the total watt value to tvWatt TextView
     * 3) store the total watt in the current build
     */
    private void calculateWatt(){

        // An empty field becomes 0 rather than being parsed, so clearing a quantity never reaches
        // Integer.valueOf with an empty string.
        gpuAmount = (etGpuAmount.getText().toString().isEmpty()) ? 0 : Integer.valueOf(etGpuAmount.getText().toString());
        ramAmount = (etRamAmount.getText().toString().isEmpty()) ? 0 : Integer.valueOf(etRamAmount.getText().toString());
        ssdAmount = (etSsdAmount.getText().toString().isEmpty()) ? 0 : Integer.valueOf(etSsdAmount.getText().toString());
        hddAmount = (etHddAmount.getText().toString().isEmpty()) ? 0 : Integer.valueOf(etHddAmount.getText().toString());
        opticalAmount = (etOpticalAmount.getText().toString().isEmpty()) ? 0 : Integer.valueOf(etOpticalAmount.getText().toString());
        fanAmount = (etFanAmount.getText().toString().isEmpty()) ? 0 : Integer.valueOf(etFanAmount.getText().toString());

        Float totalWatt = 0.f;
        for (int i = 0; i < wattItemList.size(); i++){
            switch (wattItemList.get(i)) {

                // No break after the CPU case, so CPU and motherboard share the unmultiplied
                // addition.
                case KEY_CPU: // FALL THRU
                case KEY_MOTHERBOARD:
                    totalWatt += wattList.get(i);
                    break;
                case KEY_GPU:
                    totalWatt += wattList.get(i) * gpuAmount;
                    break;
                case KEY_RAM:
                    totalWatt += wattList.get(i) * ramAmount;
                    break;
                case KEY_SSD:
                    totalWatt += wattList.get(i) * ssdAmount;
                    break;
                case KEY_HDD:
                    totalWatt += wattList.get(i) * hddAmount;
                    break;
                case KEY_OPTICAL:
                    totalWatt += wattList.get(i) * opticalAmount;
                    break;
                case KEY_FAN:
                    totalWatt += wattList.get(i) * fanAmount;
                    break;
            }
        }
        // String concatenation of a Float always shows a decimal part, such as "141.0".
        tvWatt.setText(totalWatt + " Watt");

        // current build setting
        updateCurrentBuld();
        currentBuild.setWatt(totalWatt);
    }

    /**
     * Copies a button's text into the build only when it matches an item in that button's list, so
     * placeholder text on an untouched button is never stored as a selection. Quantities are
     * copied unconditionally. The CPU and GPU series are checked against whichever series list was
     * fetched last.
     */
    private void updateCurrentBuld() {
        if (isStringInList(btnCpuBrand.getText().toString(), cpuBrandList) != -1) { currentBuild.setCpuBrand(btnCpuBrand.getText().toString()); }
        if (isStringInList(btnCpuSeries.getText().toString(), cpuSeriesList) != -1) { currentBuild.setCpuSeries(btnCpuSeries.getText().toString()); }
        if (isStringInList(btnMotherboard.getText().toString(), motherboardList) != -1) { currentBuild.setMotherboard(btnMotherboard.getText().toString()); }
        if (isStringInList(btnGpuChipset.getText().toString(), gpuChipsetList) != -1) { currentBuild.setGpuChipset(btnGpuChipset.getText().toString()); }
        if (isStringInList(btnGpuSeries.getText().toString(), gpuSeriesList) != -1) { currentBuild.setGpuSeries(btnGpuSeries.getText().toString()); }
        currentBuild.setGpuAmount(gpuAmount);
        if (isStringInList(btnRam.getText().toString(), ramList) != -1) { currentBuild.setRam(btnRam.getText().toString()); }
        currentBuild.setRamAmount(ramAmount);
        if (isStringInList(btnStorageSsd.getText().toString(), ssdList) != -1) { currentBuild.setSsd(btnStorageSsd.getText().toString()); }
        currentBuild.setSsdAmount(ssdAmount);
        if (isStringInList(btnStorageHdd.getText().toString(), hddList) != -1) { currentBuild.setHdd((btnStorageHdd.getText().toString())); }
        currentBuild.setHddAmount(hddAmount);
        if (isStringInList(btnStorageOptical.getText().toString(), opticalList) != -1) { currentBuild.setOptical(btnStorageOptical.getText().toString()); }
        currentBuild.setOpticalAmount(opticalAmount);
        if (isStringInList(btnFan.getText().toString(), fanList) != -1) { currentBuild.setFan(btnFan.getText().toString()); }
        currentBuild.setFanAmount(fanAmount);
    }

    /**
     * Check specified list has specified string item value.
     * If YES, will return its INDEX
     * @param item label to look for
     * @param list list to search
     * @return Integer index value(-1 means "NO EXISTS")
     */
    private Integer isStringInList(String item, List<Item> list){
        Integer index = 0;
        Iterator<Item> ir = list.iterator();
        while (ir.hasNext()){
            if (ir.next().label.equals(item)) return index;
            index++;
        }
        return -1;
    }

    /**
     * GET CALLS
     */

    /**
     * @DESC Get CPU brand list
     * @RETROFIT Response body is parsed as a JSON array of brand names
     */
    private void getCpuBrand(){
        Call<String> stringCall = service.getCpuBrand();

        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        cpuBrandList.add(new Item(jsonArray.getString(i), 0.f));
                    }

                    cpuBrandMenu.setItemList(cpuBrandList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                llLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(CalcActivity.this, "Server error", Toast.LENGTH_LONG).show();
                llLoading.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * @DESC Get GPU chipset list
     * @RETROFIT Response body is parsed as a JSON array of chipset names
     */
    private void getGpuChipset(){
        Call<String> stringCall = service.getGpuChipset();

        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        gpuChipsetList.add(new Item(jsonArray.getString(i), 0.f));
                    }

                    gpuChipsetMenu.setItemList(gpuChipsetList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(CalcActivity.this, "Server error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @DESC Get CPU series by defined brand
     * @ARG String Cpu brand e.g, intel
     * @PARSER Automatically parsed as List<CpuSeries>
     */
    private void getCpuSeries(String brand){
        Call<List<CpuSeries>> call = service.getCpuSeriesByBrand(brand);

        call.enqueue(new Callback<List<CpuSeries>>() {
            @Override
            public void onResponse(Call<List<CpuSeries>> call, Response<List<CpuSeries>> response) {

                if (response.body() != null){
                    cpuSeriesList.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        cpuSeriesList.add(
                                new Item(response.body().get(i).getSeries(),
                                        Float.valueOf(response.body().get(i).getWattage()))
                        );
                    }
                    cpuSeriesMenu.setItemList(cpuSeriesList);

                    // Restore the saved CPU series watt once the series list is loaded
                    if (getWatt(KEY_CPU) == null && currentBuild.getCpuSeries() != null) {
                        addWatt(KEY_CPU, cpuSeriesList.get(isStringInList(currentBuild.getCpuSeries(), cpuSeriesList)).watt);
                        calculateWatt();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CpuSeries>> call, Throwable t) {
                Toast.makeText(CalcActivity.this, "Server error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @DESC Get GPU series by defined chipset
     * @ARG String GPU chipset
     * @PARSER Automatically parsed as List<GpuSeries>
     */
    private void getGpuSeries(String chipset){
        Call<List<GpuSeries>> call = service.getGpuSeriesByChipset(chipset);

        call.enqueue(new Callback<List<GpuSeries>>() {
            @Override
            public void onResponse(Call<List<GpuSeries>> call, Response<List<GpuSeries>> response) {
                if (response.body() != null){
                    gpuSeriesList.clear();
                    for (int i = 0; i < response.body().size(); i++) {
                        gpuSeriesList.add(
                                new Item(response.body().get(i).getGPU(),
                                        Float.valueOf(response.body().get(i).getWattage()))
                        );
                    }
                    gpuSeriesMenu.setItemList(gpuSeriesList);
                    // Restore the saved GPU series watt once the series list is loaded
                    if (getWatt(KEY_GPU) == null && currentBuild.getGpuSeries() != null) {
                        addWatt(KEY_GPU, gpuSeriesList.get(isStringInList(currentBuild.getGpuSeries(), gpuSeriesList)).watt);
                        calculateWatt();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GpuSeries>> call, Throwable t) {
                Toast.makeText(CalcActivity.this, "Server error", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * @DESC Static motherboard form factor list
     */
    private void getMotherBoardList(){
        motherboardList.clear();
        motherboardList.add(new Item("ATX", 70.f));
        motherboardList.add(new Item("E-ATX", 100.f));
        motherboardList.add(new Item("Micro ATX", 60.f));
        motherboardList.add(new Item("Mini-ITX", 30.f));
        motherboardList.add(new Item("Thin Mini-ITX", 20.f));
        motherboardList.add(new Item("SSI CEB", 150.f));
        motherboardList.add(new Item("SSI EEB", 150.f));
        motherboardList.add(new Item("XL AT", 130.f));
        motherboardMenu.setItemList(motherboardList);
    }

    /**
     * @DESC Static RAM list
     */
    private void getRamList(){
        ramList.clear();
        ramList.add(new Item("2GB DDR3", 1.5f));
        ramList.add(new Item("4GB DDR3", 2.f));
        ramList.add(new Item("8GB DDR3", 3.f));
        ramList.add(new Item("32GB DDR3", 6.f));
        ramList.add(new Item("4GB DDR4", 1.5f));
        ramList.add(new Item("8GB DDR4", 3.f));
        ramList.add(new Item("16GB DDR4", 6.f));
        ramList.add(new Item("32GB DDR4", 12.f));
        ramMenu.setItemList(ramList);
    }

    /**
     * @DESC Static SSD, HDD and optical drive lists
     */
    private void storageList(){
        ssdList.clear();
        ssdList.add(new Item("Under 256GB", 3.5f));
        ssdList.add(new Item("512GB - 1TB", 4.5f));
        ssdList.add(new Item("2TB - 4TB", 5.f));
        ssdMenu.setItemList(ssdList);

        hddList.clear();
        hddList.add(new Item("5400RPM 3.5\" HDD", 15.f));
        hddList.add(new Item("7200RPM 3.5\" HDD", 20.f));
        hddList.add(new Item("10,000RPM 2.5\" HDD", 30.f));
        hddList.add(new Item("10,000RPM 3.5\" HDD", 30.f));
        hddList.add(new Item("15,000RPM 2.5\" HDD", 40.f));
        hddList.add(new Item("15,000RPM 3.5\" HDD", 40.f));
        hddMenu.setItemList(hddList);

        opticalList.clear();
        opticalList.add(new Item("Blu-Ray", 30.f));
        opticalList.add(new Item("DVD-RW", 30.f));
        opticalList.add(new Item("COMBO", 24.f));
        opticalList.add(new Item("CD-RW", 16.f));
        opticalList.add(new Item("DVD-ROM", 20.f));
        opticalList.add(new Item("CD-ROM", 15.f));
        opticalMenu.setItemList(opticalList);
    }

    /**
     * Fixed fan sizes and speeds; watt is per fan and is multiplied by the fan amount.
     */
    private void getFanList(){
        fanList.clear();
        fanList.add(new Item("80 mm (2,000 RPM)", 1.8f));
        fanList.add(new Item("80 mm (3,000 RPM)", 3.f));
        fanList.add(new Item("120 mm (1,200 RPM)", 2.3f));
        fanList.add(new Item("120 mm (2,000 RPM)", 6.f));
        fanList.add(new Item("140 mm (1,000 RPM)", 1.7f));
        fanList.add(new Item("140 mm (2,000 RPM)", 6.f));
        fanMenu.setItemList(fanList);
    }

    /**
     * Utils
     */

    /**
     * Convert dp size to px (pixel) size, to use it as menu width
     * @ARG dp
     * @return Int px
     */
    private int getPxFromDp(int dp)
    {
        final float scale = getResources().getDisplayMetrics().density;
        return(int)(dp * scale);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * One watcher serves all six amount fields, so any edit recalculates the whole total. An edit
     * that empties a field is skipped, so the shown total keeps its last value until another
     * change.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!editable.toString().isEmpty()) { calculateWatt(); }
    }

    /**
     * Builds the save dialog with an ad banner, prefilled with the current saved name if there is
     * one. Saving recalculates first so currentBuild holds the latest selections and watt. It then
     * stamps a timestamp and the typed name and stores the JSON under that name, overwriting any
     * build already stored under the same name. Finally it clones currentBuild into savedBuild so
     * a later back press sees no pending changes.
     */
    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_save, null);
        builder.setView(view);
        final AlertDialog dialogSave = builder.create();
        // Ads
        MoPubView mopubBanner = view.findViewById(R.id.mopub_banner_calc_save);
        mopubBanner.setAdUnitId(getString(R.string.mopub_banner));
        mopubBanner.loadAd();

        final EditText etSaveName = view.findViewById(R.id.et_dialog_save_name);

        if (savedBuild.getBuildName() != null) {
            etSaveName.setText(savedBuild.getBuildName());
        }

        Button btnSave = view.findViewById(R.id.btn_dialog_save_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateWatt();

                if (etSaveName.getText().toString().isEmpty()) {
                    Toast.makeText(CalcActivity.this, getString(R.string.error_empty_form), Toast.LENGTH_LONG).show();
                } else {
                    // Timestamp uses a date, a 'T' separator, a 24-hour time, a space and a
                    // numeric zone offset.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.getDefault());
                    currentBuild.setDateTime(dateFormat.format(new Date()));
                    currentBuild.setBuildName(etSaveName.getText().toString());

                    dialogSave.dismiss();

                    String valueBuild = new Gson().toJson(currentBuild);

                    // Save build data to shared preferences (based on build name)
                    SharedPreferencesManager.setStringValue(CalcActivity.this, etSaveName.getText().toString(), valueBuild);

                    try { savedBuild = (PsuBuild) currentBuild.clone(); } catch (CloneNotSupportedException e) { e.printStackTrace(); }
                    tvSaved.setText(currentBuild.getBuildName());
                }
            }
        });
        Button btnCancel = view.findViewById(R.id.btn_dialog_save_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSave.dismiss();
            }
        });
        dialogSave.show();
    }

    /**
     * Shown from onBackPressed when there are unsaved changes. Save closes it and opens the save
     * dialog without leaving; exit closes the activity and discards the changes.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        // Ads
        MoPubView mopubBanner = view.findViewById(R.id.mopub_banner_calc_confirm);
        mopubBanner.setAdUnitId(getString(R.string.mopub_banner));
        mopubBanner.loadAd();

        Button btnSave = view.findViewById(R.id.btn_dialog_confirm_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                showSaveDialog();
            }
        });

        Button btnExit = view.findViewById(R.id.btn_dialog_confirm_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                finish();
            }
        });

        dialogConfirm.show();
    }

    @Override
    public void onBackPressed() {
        // Relies on PsuBuild.equals to compare the last saved state with the on-screen state; any
        // difference asks for confirmation instead of leaving.
        if (!savedBuild.equals(currentBuild)) { showConfirmDialog(); }
        else { super.onBackPressed(); }
    }

    @Override
    protected void onResume() {
        // The MoPub ad SDK is initialized on each resume, using the banner ad unit id as its
        // configuration; the finish listener does nothing.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(getString(R.string.mopub_banner)).build(), initSdkListener());
        super.onResume();
    }

    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() { }
        };
    }
}
