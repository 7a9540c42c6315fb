package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Device fields for serialization. FieldAlias gives each field its wire name.
 */
public final class DeviceInfo3 {
    @FieldAlias("misc_info")
    public String miscInfo;
    @FieldAlias("device_id")
    public String deviceId;
    @FieldAlias("customer_id")
    public String customerId;
}
