package com.gartera.powersupplycalc.model;

/**
 * One CPU series of a brand, as the parts API lists it.
 */
public class CpuSeries {
    /**
     * Gson fills these from JSON keys of the same names; there are no setters.
     */
    private String series;
    private String wattage;

    public String getSeries() {
        return series;
    }

    public String getWattage() {
        return wattage;
    }
}
