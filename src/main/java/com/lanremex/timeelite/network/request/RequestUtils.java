package com.lanremex.timeelite.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.lanremex.timeelite.AppConfig;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.network.NetWorkManager;
import com.lanremex.timeelite.network.bean.UUIDLoginBean;
import com.lanremex.timeelite.network.bean.VerifyCodeBean;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.SignUtils;

import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;

/** Requests that build their own signed parameters. */
public class RequestUtils {

    /** Guest login with this installation's uuid, made once and kept under key_login_uuid. */
    public static Observable<UUIDLoginBean> getUUIDLoginRequest() {
        String uuid = (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.saveData(Constans.SHAREDPREFERENCES_KEY_LOGIN_UUID, uuid);
        }
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("uuid", uuid);
        params.put("sign", SignUtils.getSign(params, false));
        return NetWorkManager.getRequest().postLoginUuid(params);
    }

    /** Asks the server to mail a code; type 0 to register or bind the e-mail, 1 to reset its password. */
    public static Observable<VerifyCodeBean> getVerifyCodeRequest(String email, int type) {
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("email", email);
        params.put("type", String.valueOf(type));
        params.put("sign", SignUtils.getSign(params, false));
        return NetWorkManager.getRequest().postVerifyCode(params);
    }

    /** Fetches the advert config into AppConfig; a failure keeps the previous one. */
    public static void getAdvertConfig() {
        Map<String, String> params = Constans.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAdvertConfig(params),
                bean -> AppConfig.getInstance().setAdvertConfigBean(bean),
                e -> Log.w("RequestUtils", "advert config: " + e.getMessage()));
    }
}
