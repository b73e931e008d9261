package com.gartera.powersupplycalc.model;

/**
 * One graphics card of a chipset, as the parts API lists it.
 */
public class GpuSeries {
    /**
     * Gson fills this by field name, so the JSON key is gpu, whatever the getter's name.
     */
    private String gpu;
    private String wattage;

    public String getGPU() {
        return gpu;
    }

    public String getWattage() {
        return wattage;
    }
}
