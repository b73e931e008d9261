/*
 * Shows a list of Item labels as dropdown rows and reports a tapped row, with its position and
 * item, to one optional listener. The list is held by reference. Each row is inflated from
 * dropdown_item, and its label is set when the row is bound.
 */
package com.gartera.powersupplycalc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartera.powersupplycalc.R;
import com.gartera.powersupplycalc.model.Item;

import java.util.List;

public class ItemDropdownAdapter extends RecyclerView.Adapter<ItemDropdownAdapter.ItemViewHolder> {
    private List<Item> itemList;

    private ItemSelectedListener itemSelectedListener;

    /**
     * Despite its name, this sets the item listener; passing null stops taps from being reported.
     */
    public void setCategorySelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public ItemDropdownAdapter(List<Item> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        final Item item = itemList.get(position);
        holder.tvLabel.setText(item.label);
        // A new handler is attached on every bind and captures that bind's position and item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before any listener is set are ignored rather than failing.
                if (itemSelectedListener != null)
                    itemSelectedListener.onCategorySelected(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvLabel;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.dropdown_item_label);
        }
    }

    public interface ItemSelectedListener {
        void onCategorySelected(int position, Item item);
    }
}
