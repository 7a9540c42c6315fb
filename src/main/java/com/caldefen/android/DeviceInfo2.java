package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Serialized under the FieldAlias keys. All fields are strings and stay null until assigned.
 */
public final class DeviceInfo2 {
    @FieldAlias("app_signatory_hash")
    public String appSignatoryHash;
    @FieldAlias("ta_pki_ver")
    public String taPkiVer;
    @FieldAlias("ta_otp_ver")
    public String taOtpVer;
    @FieldAlias("vos_firmware_ver")
    public String vosFirmwareVer;
    @FieldAlias("vos_processor_ver")
    public String vosProcessorVer;
    @FieldAlias("vtap_ver")
    public String vtapVer;
    @FieldAlias("vg_ver")
    public String vgVer;
    @FieldAlias("app_bundle_id")
    public String appBundleId;
}
