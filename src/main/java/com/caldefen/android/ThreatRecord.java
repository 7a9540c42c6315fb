package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

/**
 * Threat entry mapped to and from JSON under each SerializedName key. New records default to not
 * synchronised, active, remark 1, index 0 and empty strings.
 */
public final class ThreatRecord {

    @SerializedName("synchronised")
    public boolean synchronised = false;

    @SerializedName("remark")
    public int remark = 1;

    @SerializedName("isActive")
    public boolean isActive = true;

    @SerializedName("threatPackage")
    public String threatPackage = "";

    @SerializedName("threatInfo")
    public String threatInfo = "";

    @SerializedName("threatName")
    public String threatName = "";

    @SerializedName("threatClass")
    public String threatClass = "";

    @SerializedName("threatHash")
    public String threatHash = "";

    @SerializedName("index")
    public int index = 0;

}
