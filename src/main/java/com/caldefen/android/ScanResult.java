/*
 * Copies a ThreatRecord's remark, active flag, package, info, name and class into fields whose
 * JSON names are fixed by @SerializedName.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class ScanResult {

    @SerializedName("remark")
    private int remark;
    @SerializedName("status")
    private boolean status;
    @SerializedName("threatPackage")
    private String threatPackage;
    @SerializedName("threatInfo")
    private String threatInfo;
    @SerializedName("threatName")
    private String threatName;
    @SerializedName("threatClass")
    private String threatClass;

    public ScanResult(ThreatRecord threatRecord) {
        // A null record leaves the defaults: remark 0, status false and every string null.
        if (threatRecord != null) {
            this.remark = threatRecord.remark;
            this.status = threatRecord.isActive;
            this.threatPackage = threatRecord.threatPackage;
            this.threatInfo = threatRecord.threatInfo;
            this.threatName = threatRecord.threatName;
            this.threatClass = threatRecord.threatClass;
        }
    }

}
