/*
 * Fills the home tab with a two-column grid of ten cards whose item data are the indexes 0 to 9,
 * and sends taps on the first four cards to their history or record screens. setBottomGrid builds
 * a new adapter with the skin type current at that moment, so calling it again is how the cards
 * pick up a skin change. init must run first because it creates the RecyclerView that
 * setBottomGrid checks.
 */
package com.lanremex.timeelite.function.home.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.fragment.BaseFragment;
import com.lanremex.timeelite.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.timeelite.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.timeelite.function.sport.SportRecordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab (page 0): cards 0-9 with the last readings. Cards 0-3 open the heart-rate, sleep,
 * sport-record and blood-pressure screens.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Indexed by card position, so position 2 opens SportRecordActivity.
     */
    private static final Class<?>[] CARD_SCREENS = {HistoryOfHrActivity.class, HistoryOfSleepActivity.class,
            SportRecordActivity.class, HistoryOfBpActivity.class};
    private RecyclerView recyclerView;
    private HomeBottomTabAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        recyclerView = getView().findViewById(R.id.home_card_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        setBottomGrid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored readings each time the tab comes back to the foreground, so values
        // changed on other screens show up.
        adapter.refreshData();
    }

    /**
     * Rebuilds the cards in the current skin with the stored readings; nothing before the view exists.
     */
    public void setBottomGrid() {
        if (recyclerView == null) {
            return;
        }
        List<Integer> cards = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            cards.add(i);
        }
        adapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab, cards, SkinManager.getInstance().getCurSkinType());
        adapter.setOnItemClickListener((a, v, position) -> {
            // Guards the array: positions 4 to 9 have no screen, and a tap there does nothing.
            if (position < CARD_SCREENS.length) {
                showActivity(CARD_SCREENS[position]);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.refreshData();
    }
}
