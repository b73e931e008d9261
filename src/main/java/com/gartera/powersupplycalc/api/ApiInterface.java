package com.gartera.powersupplycalc.api;

import com.gartera.powersupplycalc.model.CpuSeries;
import com.gartera.powersupplycalc.model.GpuSeries;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The parts API. Brands and chipsets come as a JSON array of names in a String body.
 */
public interface ApiInterface {
    /**
     * The body is the raw JSON text of the names, left for the caller to parse.
     */
    @GET("cpu/brand")
    Call<String> getCpuBrand();

    /**
     * Retrofit leaves out a query parameter whose value is null.
     */
    @GET("cpu/series")
    Call<List<CpuSeries>> getCpuSeriesByBrand(@Query("brand") String brand);

    @GET("gpu/chipset")
    Call<String> getGpuChipset();

    @GET("gpu/series")
    Call<List<GpuSeries>> getGpuSeriesByChipset(@Query("chipset") String chipset);
}
