/*
 * Gson request body that carries three hash strings plus device and customer ids, each written
 * under its SerializedName key; fields stay null until assigned.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class AppInfoRequest {
    @SerializedName("td_hash")
    public String tdHash;
    @SerializedName("ad_hash")
    public String adHash;
    @SerializedName("dd_hash")
    public String ddHash;
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("customer_id")
    public String customerId;
}
