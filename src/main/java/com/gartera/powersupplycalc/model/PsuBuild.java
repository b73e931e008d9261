/*
 * Holds one saved build as plain fields with getters and setters, the shape Gson writes to and
 * reads from the preferences file. Each part is kept as its menu label: the GPU series, RAM, SSD,
 * HDD, optical drive and fan each have an int amount beside them, while the CPU brand and series,
 * the motherboard and the GPU chipset have none. The watt field holds a total worked out
 * elsewhere, not summed here. clone gives a field-by-field copy, and equals and hashCode take all
 * nineteen fields.
 */
package com.gartera.powersupplycalc.model;

import java.util.Objects;

/**
 * A build as the calculator saves it: its name, save time, total watt, and each chosen part with
 * its amount. Stored as Gson JSON under its name.
 */
public class PsuBuild implements Cloneable {
    /**
     * The stored JSON's key is the build name, so saving again under the same name replaces the
     * earlier entry.
     */
    private String buildName;
    /**
     * Kept as text and not parsed here; the tests write it as 2020-01-02T03:04:05 +0000, and the
     * Saved screen shows it in the device's zone.
     */
    private String dateTime;
    /**
     * The total at save time, for example 311.0 for a 65 W CPU, a 70 W board, two 3 W RAM sticks
     * and one 170 W card.
     */
    private float watt;
    private String cpuBrand;
    private String cpuSeries;
    private String motherboard;
    private String gpuChipset;
    private String gpuSeries;
    /**
     * Amounts are plain ints, so a build read from JSON that lacks one gets 0 rather than null.
     */
    private int gpuAmount;
    private String ram;
    private int ramAmount;
    private String ssd;
    private int ssdAmount;
    private String hdd;
    private int hddAmount;
    private String optical;
    private int opticalAmount;
    private String fan;
    private int fanAmount;

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public float getWatt() {
        return watt;
    }

    public void setWatt(float watt) {
        this.watt = watt;
    }

    public String getCpuBrand() {
        return cpuBrand;
    }

    public void setCpuBrand(String cpuBrand) {
        this.cpuBrand = cpuBrand;
    }

    public String getCpuSeries() {
        return cpuSeries;
    }

    public void setCpuSeries(String cpuSeries) {
        this.cpuSeries = cpuSeries;
    }

    public String getMotherboard() {
        return motherboard;
    }

    public void setMotherboard(String motherboard) {
        this.motherboard = motherboard;
    }

    public String getGpuChipset() {
        return gpuChipset;
    }

    public void setGpuChipset(String gpuChipset) {
        this.gpuChipset = gpuChipset;
    }

    public String getGpuSeries() {
        return gpuSeries;
    }

    public void setGpuSeries(String gpuSeries) {
        this.gpuSeries = gpuSeries;
    }

    public int getGpuAmount() {
        return gpuAmount;
    }

    public void setGpuAmount(int gpuAmount) {
        this.gpuAmount = gpuAmount;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public int getRamAmount() {
        return ramAmount;
    }

    public void setRamAmount(int ramAmount) {
        this.ramAmount = ramAmount;
    }

    public String getSsd() {
        return ssd;
    }

    public void setSsd(String ssd) {
        this.ssd = ssd;
    }

    public int getSsdAmount() {
        return ssdAmount;
    }

    public void setSsdAmount(int ssdAmount) {
        this.ssdAmount = ssdAmount;
    }

    public String getHdd() {
        return hdd;
    }

    public void setHdd(String hdd) {
        this.hdd = hdd;
    }

    public int getHddAmount() {
        return hddAmount;
    }

    public void setHddAmount(int hddAmount) {
        this.hddAmount = hddAmount;
    }

    public String getOptical() {
        return optical;
    }

    public void setOptical(String optical) {
        this.optical = optical;
    }

    public int getOpticalAmount() {
        return opticalAmount;
    }

    public void setOpticalAmount(int opticalAmount) {
        this.opticalAmount = opticalAmount;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public int getFanAmount() {
        return fanAmount;
    }

    public void setFanAmount(int fanAmount) {
        this.fanAmount = fanAmount;
    }

    /**
     * Object.clone copies each field as it is, and since all fields are Strings or primitives, the
     * copy's setters never change the original. The class implements Cloneable, so the exception
     * does not occur here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PsuBuild)) return false;
        PsuBuild build = (PsuBuild) o;
        // Name and save time count too, so the same parts under another name are not equal.
        // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0.
        return Objects.equals(buildName, build.buildName)
                && Objects.equals(dateTime, build.dateTime)
                && Float.compare(watt, build.watt) == 0
                && Objects.equals(cpuBrand, build.cpuBrand)
                && Objects.equals(cpuSeries, build.cpuSeries)
                && Objects.equals(motherboard, build.motherboard)
                && Objects.equals(gpuChipset, build.gpuChipset)
                && Objects.equals(gpuSeries, build.gpuSeries)
                && gpuAmount == build.gpuAmount
                && Objects.equals(ram, build.ram)
                && ramAmount == build.ramAmount
                && Objects.equals(ssd, build.ssd)
                && ssdAmount == build.ssdAmount
                && Objects.equals(hdd, build.hdd)
                && hddAmount == build.hddAmount
                && Objects.equals(optical, build.optical)
                && opticalAmount == build.opticalAmount
                && Objects.equals(fan, build.fan)
                && fanAmount == build.fanAmount;
    }

    @Override
    public int hashCode() {
        // Hashes the same nineteen fields as equals, so equal builds get equal hashes.
        return Objects.hash(buildName, dateTime, watt, cpuBrand, cpuSeries, motherboard, gpuChipset,
                gpuSeries, gpuAmount, ram, ramAmount, ssd, ssdAmount, hdd, hddAmount, optical,
                opticalAmount, fan, fanAmount);
    }
}
