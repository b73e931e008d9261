package com.gartera.powersupplycalc.model;

/**
 * One entry of a dropdown menu: the label shown and the watt it adds to the total.
 */
public class Item {
    public String label;
    /**
     * A boxed Float, so it may be null, and unboxing a null throws.
     */
    public Float watt;

    public Item(String label, Float watt) {
        this.label = label;
        this.watt = watt;
    }
}
