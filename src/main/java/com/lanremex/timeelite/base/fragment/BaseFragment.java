package com.lanremex.timeelite.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanremex.timeelite.base.activity.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Common tab page: inflates setLayoutId(), binds ButterKnife, then runs init().
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    private Unbinder unbinder;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * Views stay bound until onDestroy, where subclasses remove their listeners: a page the pager
     * only detached (the old MyFragment after a skin change) still hears them meanwhile.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
