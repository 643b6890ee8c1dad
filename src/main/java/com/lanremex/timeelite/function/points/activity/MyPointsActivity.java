/*
 * Requests the member's points balance once in init and writes it to my_points_tv. A failed
 * request shows a network-error toast and leaves the text as the layout has it.
 */
package com.lanremex.timeelite.function.points.activity;

import android.widget.TextView;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.R;
import com.lanremex.timeelite.base.activity.BaseActivity;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.utils.SignUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Points screen: the points balance from the server (getMemberCash).
 */
public class MyPointsActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_points;
    }

    @Override
    protected void init() {
        initSkinTitle(getString(R.string.main_title_points));
        TextView pointsTv = findViewById(R.id.my_points_tv);
        Map<String, String> param = Constans.getPubQueryMap();
        // The sign is computed over the public query map before the sign key itself is added.
        param.put("sign", SignUtils.getSign(param, true));
        // The balance is cast to int, dropping any fraction: 12.9 is shown as 12.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(param),
                bean -> pointsTv.setText(String.valueOf((int) bean.getCashMoney())),
                throwable -> ToastTool.showNormalShort(this, R.string.net_error));
    }
}
