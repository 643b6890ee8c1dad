package com.lanremex.timeelite.sharedpreferences;

/**
 * The watch the app is bound to, kept by SharePreferenceDevice.
 */
public class DeviceBean {
    private String name;
    private String address;
    private boolean bandle;

    public DeviceBean() {
    }

    public DeviceBean(String name, String address, boolean bandle) {
        this.name = name;
        this.address = address;
        this.bandle = bandle;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isBandle() {
        return bandle;
    }

    public void setBandle(boolean bandle) {
        this.bandle = bandle;
    }
}
