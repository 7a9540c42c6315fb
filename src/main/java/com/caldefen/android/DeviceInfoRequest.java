/*
 * Request body that pairs a customer id and dd_hash with a nested Dependencies object serialized
 * under device_info.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class DeviceInfoRequest {
    @SerializedName("customer_id")
    public String customerId;
    @SerializedName("dd_hash")
    public String ddHash;
    @SerializedName("device_info")
    public Dependencies deviceInfo;
}
