package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Nests a Dependencies object under device_info, next to customer_id and dd_hash.
 */
public final class DeviceInfoRequest {
    @FieldAlias("customer_id")
    public String customerId;
    @FieldAlias("dd_hash")
    public String ddHash;
    @FieldAlias("device_info")
    public Dependencies deviceInfo;
}
