/*
 * Shows Items in a white popup whose content is a RecyclerView, and puts in a new adapter for each
 * new list.
 */
package com.gartera.powersupplycalc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartera.powersupplycalc.adapter.ItemDropdownAdapter;
import com.gartera.powersupplycalc.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup listing Items. The selected listener is kept, so it also serves a list set later.
 */
public class ItemDropdownMenu extends PopupWindow {
    private final RecyclerView rvItems;
    /**
     * Starts out empty, so the popup can open before any list arrives.
     */
    private ItemDropdownAdapter adapter = new ItemDropdownAdapter(new ArrayList<>());
    private ItemDropdownAdapter.ItemSelectedListener listener;

    public ItemDropdownMenu(Context context) {
        super(context);
        rvItems = new RecyclerView(context);
        rvItems.setLayoutManager(new LinearLayoutManager(context));
        rvItems.setAdapter(adapter);
        setContentView(rvItems);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * The new adapter replaces the old one and gets the stored listener, so the list and the
     * listener can be set in either order.
     */
    public void setItemList(List<Item> itemList) {
        adapter = new ItemDropdownAdapter(itemList);
        adapter.setCategorySelectedListener(listener);
        rvItems.setAdapter(adapter);
    }

    /**
     * Also applies to the current adapter; adapters made later get it from setItemList.
     */
    public void setCategorySelectedListener(ItemDropdownAdapter.ItemSelectedListener listener) {
        this.listener = listener;
        adapter.setCategorySelectedListener(listener);
    }
}
