package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Nests a DeviceInfo2 under app_info. The other fields are plain strings.
 */
public final class ActivationRequest {
    @FieldAlias("ad_hash")
    public String adHash;
    @FieldAlias("device_id")
    public String deviceId;
    @FieldAlias("app_info")
    public DeviceInfo2 appInfo;
    @FieldAlias("customer_id")
    public String customerId;
}
