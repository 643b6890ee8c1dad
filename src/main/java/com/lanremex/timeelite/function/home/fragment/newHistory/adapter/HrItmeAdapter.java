/*
 * Binds each DayHrEntity of its list to an item_history_record row showing the reading's time and
 * heart rate. The list starts empty, so the count is 0 until setList is called.
 */
package com.lanremex.timeelite.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;

import java.util.ArrayList;
import java.util.List;

/** A day's heart-rate rows ("HH:mm", bpm) over the list given to setList itself (not a copy). */
public class HrItmeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<DayHrEntity> list = new ArrayList<>();

    public HrItmeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DayHrEntity> list) {
        // Keeps the caller's list itself, so later changes made by the caller show only after
        // another notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<DayHrEntity> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Characters 11 to 15 of getTime() are the HH:mm part shown in the time column.
        DayHrEntity entity = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_history_time_tv)).setText(entity.getTime().substring(11, 16));
        ((TextView) holder.itemView.findViewById(R.id.item_history_value_tv))
                .setText(context.getString(R.string.history_hr_value, entity.getCount()));
    }
}
