/*
 * Holds one watch's name, address and bandle flag, set only by the constructor. Gson writes and
 * reads the JSON keys under these field names, so renaming a field stops saved JSON from loading
 * into it.
 */
package com.lanremex.timeelite.sharedpreferences;

/**
 * The watch the app is bound to, kept by SharePreferenceDevice.
 */
public class DeviceBean {
    private String name;
    private String address;
    private boolean bandle;

    public DeviceBean(String name, String address, boolean bandle) {
        this.name = name;
        this.address = address;
        this.bandle = bandle;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isBandle() {
        return bandle;
    }
}
