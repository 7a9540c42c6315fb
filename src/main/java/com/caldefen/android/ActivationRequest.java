package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

/**
 * Nests an AppInfo under app_info. The other fields are plain strings.
 */
public final class ActivationRequest {
    @SerializedName("ad_hash")
    public String adHash;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("app_info")
    public AppInfo appInfo;
    @SerializedName("customer_id")
    public String customerId;
}
