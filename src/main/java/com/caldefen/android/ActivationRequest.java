package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

/**
 * Nests a DeviceInfo2 under app_info. The other fields are plain strings.
 */
public final class ActivationRequest {
    @SerializedName("ad_hash")
    public String adHash;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("app_info")
    public DeviceInfo2 appInfo;
    @SerializedName("customer_id")
    public String customerId;
}
