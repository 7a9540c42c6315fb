/*
 * Gson-mapped set of device attributes (OS, OS version, model, type, architecture, location,
 * device id), all strings; DeviceInfoRequest nests an instance under the device_info key.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class Dependencies {
    @SerializedName("os_ver")
    public String osVersion;
    @SerializedName("os")
    public String os;
    @SerializedName("model")
    public String model;
    @SerializedName("type")
    public String type;
    @SerializedName("architecture")
    public String architecture;
    @SerializedName("device_location")
    public String deviceLocation;
    @SerializedName("device_id")
    public String deviceId;
}
