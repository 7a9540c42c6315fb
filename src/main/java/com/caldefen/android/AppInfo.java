package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

/**
 * Serialized under the SerializedName keys. All fields are strings and stay null until assigned.
 */
public final class AppInfo {
    @SerializedName("app_signatory_hash")
    public String appSignatoryHash;
    @SerializedName("ta_pki_ver")
    public String taPkiVer;
    @SerializedName("ta_otp_ver")
    public String taOtpVer;
    @SerializedName("vos_firmware_ver")
    public String vosFirmwareVer;
    @SerializedName("vos_processor_ver")
    public String vosProcessorVer;
    @SerializedName("vtap_ver")
    public String vtapVer;
    @SerializedName("vg_ver")
    public String vgVer;
    @SerializedName("app_bundle_id")
    public String appBundleId;
}
