/*
 * Keeps app-wide settings in one instance built at class load, so getInstance never yields null.
 * Unit reads and writes pass straight through to SportConfigure, and the advert beans are plain
 * fields. Task states live in a map that is loaded lazily from preferences as JSON and rewritten
 * whole on each setTask, beside a list of ids touched since the process began.
 */
package com.lanremex.timeelite;

import com.google.gson.reflect.TypeToken;
import com.lhzl.sportmodule.SportConfigure;
import com.lanremex.timeelite.network.bean.AdvertConfigBean;
import com.lanremex.timeelite.network.bean.AdvertDailyBean;
import com.lanremex.timeelite.sharedpreferences.SpUtils;
import com.lanremex.timeelite.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** App-wide state: the unit system (SportConfigure's, which login sets), the advert config, and the reward tasks (id -> "0" received, "1" done). */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private AdvertConfigBean advertConfigBean;
    private AdvertDailyBean advertDailyBean;
    private Map<String, String> taskMap;
    private final List<String> taskList = new ArrayList<>();

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isMetric() {
        return SportConfigure.getInstance().isMetric();
    }

    public void setMetric(boolean metric) {
        SportConfigure.getInstance().setMetric(metric);
    }

    public AdvertConfigBean getAdvertConfigBean() {
        return advertConfigBean;
    }

    public void setAdvertConfigBean(AdvertConfigBean advertConfigBean) {
        this.advertConfigBean = advertConfigBean;
    }

    public void setAdvertDailyBean(AdvertDailyBean advertDailyBean) {
        this.advertDailyBean = advertDailyBean;
    }

    /** The task states, read from Constans.KEY_TASK_STATE_MAP on first use. */
    public synchronized Map<String, String> getTaskMap() {
        if (taskMap == null) {
            Map<String, String> stored = JsonUtils.fromJson((String) SpUtils.getData(Constans.KEY_TASK_STATE_MAP, ""),
                    new TypeToken<LinkedHashMap<String, String>>() {
                    }.getType());
            // When JsonUtils returns null, an empty LinkedHashMap stands in, so callers never see
            // null; insertion order carries into the saved JSON.
            taskMap = stored != null ? stored : new LinkedHashMap<>();
        }
        return taskMap;
    }

    /** Ids of the tasks set in this process, in order. */
    public List<String> getTaskList() {
        return taskList;
    }

    public boolean isTaskReceive(String taskId) {
        // An id with no entry yields null and so counts as not received.
        return "0".equals(getTaskMap().get(taskId));
    }

    public synchronized void setTask(String taskId, String state) {
        getTaskMap().put(taskId, state);
        // The contains check keeps each id once: a second setTask for the same id only changes its
        // state.
        if (!taskList.contains(taskId))
            taskList.add(taskId);
        // taskMap was loaded by the getTaskMap call above; e.g. with {"a":"0"} stored,
        // setTask("a","1") saves {"a":"1"}.
        SpUtils.saveData(Constans.KEY_TASK_STATE_MAP, JsonUtils.toJson(taskMap));
    }
}
