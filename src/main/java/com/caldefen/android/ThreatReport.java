package com.caldefen.android;

import serialization.FieldAlias;
import serialization.Sensitive;

/**
 * Report payload. FieldAlias sets each wire name, and every field is marked Sensitive.
 */
public final class ThreatReport {
    @FieldAlias("c_hash")
    @Sensitive
    public String cHash;
    @FieldAlias("p_hash")
    @Sensitive
    public String pHash;
    @FieldAlias("device_id")
    @Sensitive
    public String deviceId;
    @FieldAlias("full_list")
    @Sensitive
    public int fullList;
    @FieldAlias("threat_info")
    @Sensitive
    public ThreatList threatInfo;
    @FieldAlias("customer_id")
    @Sensitive
    public int customerId;
}
