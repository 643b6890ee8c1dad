/*
 * Lists the stored workouts of one sport mode. init reads the mode from the launching intent and
 * queries the sport database for that mode. It then shows an empty-state label when there are no
 * rows, and a RecyclerView whose anonymous adapter formats each record. The unit choice is read
 * once in init and captured by the adapter, so a unit change made while this screen is open shows
 * only after it is recreated.
 */
package com.lanremex.timeelite.function.sport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.AppConfig;
import com.lhzl.sportmodule.database.bean.SportDataBean;
import com.lhzl.sportmodule.database.manager.SportDataManagerFactory;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

/** The workouts of the mode in extra "sportMode" (0 walking, 1 run, 2 cycling, 3 indoor), newest first. */
public class ModeRecordActivity extends BaseActivity {

    /**
     * Indexed by the sportMode extra, so the order must follow the mode numbers 0 to 3; any other
     * value throws ArrayIndexOutOfBoundsException when init sets the title.
     */
    private static final int[] MODE_TITLES = {R.string.sport_walking, R.string.text_run, R.string.text_cycling, R.string.sport_indoor};

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mode_record;
    }

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected void init() {
        int mode = getIntent().getIntExtra("sportMode", 0);
        initSkinTitle(getString(MODE_TITLES[mode]));
        List<SportDataBean> records = SportDataManagerFactory.getInstance().getSportDataManager().queryByMode(mode);
        boolean metric = AppConfig.getInstance().isMetric();
        String unit = getString(metric ? R.string.text_km : R.string.step_distance_unit_mile);
        // Only the label's visibility depends on the query; the list is set up either way and has
        // no rows when the result is empty.
        findViewById(R.id.mode_record_empty_tv).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.mode_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return records.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // A plain anonymous ViewHolder is enough because each bind looks up its three
                // TextViews by id.
                return new RecyclerView.ViewHolder(LayoutInflater.from(ModeRecordActivity.this)
                        .inflate(R.layout.item_sport_record, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SportDataBean bean = records.get(position);
                // The stored distance is in metres, and dividing by 1000.0 keeps the fraction:
                // 1500 m gives 1.5, shown as 1.50 km, or as that value times Constans.KM_TO_MILE
                // in miles.
                double km = bean.getDistance() / 1000.0;
                // Duration in seconds, split into hours, minutes and seconds for history_duration:
                // 3725 s gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5.
                int s = bean.getDuration();
                ((TextView) holder.itemView.findViewById(R.id.item_sport_date_tv)).setText(bean.getDate());
                ((TextView) holder.itemView.findViewById(R.id.item_sport_distance_tv))
                        .setText(new DecimalFormat("0.00").format(metric ? km : km * Constans.KM_TO_MILE) + " " + unit);
                ((TextView) holder.itemView.findViewById(R.id.item_sport_duration_tv))
                        .setText(getString(R.string.history_duration, s / 3600, s / 60 % 60, s % 60));
            }
        });
    }
}
