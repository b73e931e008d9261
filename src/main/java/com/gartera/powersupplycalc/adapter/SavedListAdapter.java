/*
 * Binds saved PSU builds to card rows that show the name, wattage and save time, and lets each row
 * open or delete its build. Tapping a card starts CalcActivity and passes the build name under
 * INTENT_SAVED_BUILD_NAME. The delete button removes the stored preference entry and the row from
 * the list, then notifies the RecyclerView so it animates the removal and rebinds the rows after
 * it. The list passed in is changed in place, so its owner sees deletions.
 */
package com.gartera.powersupplycalc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartera.powersupplycalc.CalcActivity;
import com.gartera.powersupplycalc.R;
import com.gartera.powersupplycalc.model.PsuBuild;
import com.gartera.powersupplycalc.util.SharedPreferencesManager;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SavedListAdapter extends RecyclerView.Adapter<SavedListAdapter.ViewHolder> {

    /**
     * Extra key that carries the tapped build's name in the intent to CalcActivity.
     */
    public static final String INTENT_SAVED_BUILD_NAME = "intent_saved_build_name";

    List<PsuBuild> buildList;
    Context mContext;

    public SavedListAdapter(List<PsuBuild> buildList, Context ctx) {
        this.buildList = buildList;
        this.mContext = ctx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_build_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        PsuBuild currentItem = buildList.get(position);
        holder.tvName.setText(currentItem.getBuildName());
        // Wattage is shown with a fixed suffix, so 450 becomes "450 Watt".
        holder.tvWatt.setText(currentItem.getWatt() + " Watt");

        // The stored time carries a numeric zone offset, which the parser applies. The result is
        // reformatted without the 'T' and the offset, in the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date date = sdf.parse(currentItem.getDateTime());
            String formattedTime = formatter.format(date);
            holder.tvDate.setText(formattedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.cvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CalcActivity.class);
                intent.putExtra(INTENT_SAVED_BUILD_NAME, currentItem.getBuildName());
                mContext.startActivity(intent);
            }
        });

        // The build name is the preferences key, so deleting by name removes the stored entry.
        // The row's current position is read at the tap, as a row already removed or not yet
        // rebound still holds its old one.
        holder.btnDelete.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            SharedPreferencesManager.removeKey(mContext, currentItem.getBuildName());
            // The list shrinks before notifyItemRemoved, so the adapter's count already matches
            // what the RecyclerView expects when it is notified.
            buildList.remove(adapterPosition);
            this.notifyItemRemoved(adapterPosition);
            // Rebinds every row from the removed position to the end, passing the new list size as
            // the count, so those rows' handlers pick up their current items.
            this.notifyItemRangeChanged(adapterPosition, buildList.size());
        });


    }

    @Override
    public int getItemCount() {
        return buildList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cvList;
        TextView tvName;
        TextView tvWatt;
        TextView tvDate;
        ImageButton btnDelete;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvList = itemView.findViewById(R.id.cv_saved_list);
            tvName = itemView.findViewById(R.id.tv_item_name);
            tvWatt = itemView.findViewById(R.id.tv_item_watt);
            tvDate = itemView.findViewById(R.id.tv_item_date);
            btnDelete = itemView.findViewById(R.id.btn_item_delete);
        }
    }
}
