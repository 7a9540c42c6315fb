package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

/**
 * Device fields for serialization. SerializedName gives each field its wire name.
 */
public final class DeviceInfo3 {
    @SerializedName("misc_info")
    public String miscInfo;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("customer_id")
    public String customerId;
}
