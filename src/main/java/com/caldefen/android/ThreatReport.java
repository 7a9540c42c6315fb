package com.caldefen.android;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Report payload. SerializedName sets each wire name, and every field is marked @Expose.
 */
public final class ThreatReport {
    @SerializedName("c_hash")
    @Expose
    public String cHash;
    @SerializedName("p_hash")
    @Expose
    public String pHash;
    @SerializedName("device_id")
    @Expose
    public String deviceId;
    @SerializedName("full_list")
    @Expose
    public int fullList;
    @SerializedName("threat_info")
    @Expose
    public ThreatList threatInfo;
    @SerializedName("customer_id")
    @Expose
    public int customerId;
}
