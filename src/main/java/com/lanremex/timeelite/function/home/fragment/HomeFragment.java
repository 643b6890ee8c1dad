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
 * Home tab (page 0): the grid of cards 0-9 with the last readings. A tap on card 0, 1, 2 or 3
 * opens the heart-rate, sleep, sport-record or blood-pressure screen.
 */
public class HomeFragment extends BaseFragment {
    public static final int CARD_COUNT = 10;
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
        if (adapter != null) {
            adapter.refreshData();
        }
    }

    /**
     * Rebuilds the cards with the current skin and the stored last readings. Does nothing before
     * the view exists.
     */
    public void setBottomGrid() {
        if (recyclerView == null) {
            return;
        }
        List<Integer> cards = new ArrayList<>();
        for (int i = 0; i < CARD_COUNT; i++) {
            cards.add(i);
        }
        adapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab, cards, SkinManager.getInstance().getCurSkinType());
        adapter.setOnItemClickListener((a, v, position) -> openCard(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        adapter.refreshData();
    }

    public HomeBottomTabAdapter getAdapter() {
        return adapter;
    }

    private void openCard(int card) {
        switch (card) {
            case 0:
                showActivity(HistoryOfHrActivity.class);
                break;
            case 1:
                showActivity(HistoryOfSleepActivity.class);
                break;
            case 2:
                showActivity(SportRecordActivity.class);
                break;
            case 3:
                showActivity(HistoryOfBpActivity.class);
                break;
        }
    }
}
