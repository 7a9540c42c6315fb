package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Carries three separate hashes plus the device and customer identifiers.
 */
public final class AppInfoRequest {
    @FieldAlias("td_hash")
    public String tdHash;
    @FieldAlias("ad_hash")
    public String adHash;
    @FieldAlias("dd_hash")
    public String ddHash;
    @FieldAlias("device_id")
    public String deviceId;
    @FieldAlias("customer_id")
    public String customerId;
}
