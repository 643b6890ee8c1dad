package com.lanremex.timeelite.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.timeelite.R;
import com.lanremex.timeelite.databaseMoudle.hr.DayHrEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a day's heart-rate readings: time "HH:mm" and bpm. The list handed to setList is
 * kept as is (not copied), so the screen's own list and this one stay the same.
 */
public class HrItmeAdapter extends RecyclerView.Adapter<HrItmeAdapter.Holder> {

    private final Context context;
    private List<DayHrEntity> list = new ArrayList<>();

    public HrItmeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DayHrEntity> list) {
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DayHrEntity entity = list.get(position);
        String time = entity.getTime();
        holder.timeTv.setText(time != null && time.length() >= 16 ? time.substring(11, 16) : time);
        holder.valueTv.setText(context.getString(R.string.history_hr_value, entity.getCount()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView timeTv;
        final TextView valueTv;

        Holder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.item_history_time_tv);
            valueTv = itemView.findViewById(R.id.item_history_value_tv);
        }
    }
}
