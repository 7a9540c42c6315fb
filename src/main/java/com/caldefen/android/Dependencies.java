package com.caldefen.android;

import serialization.FieldAlias;

/**
 * Field names follow the alias keys in camel case, except that os_ver maps to osVersion.
 */
public final class Dependencies {
    @FieldAlias("os_ver")
    public String osVersion;
    @FieldAlias("os")
    public String os;
    @FieldAlias("model")
    public String model;
    @FieldAlias("type")
    public String type;
    @FieldAlias("architecture")
    public String architecture;
    @FieldAlias("device_location")
    public String deviceLocation;
    @FieldAlias("device_id")
    public String deviceId;
}
