package com.caldefen.android;

import json.FieldAlias;

/**
 * Threat entry mapped to and from JSON under each FieldAlias key. New records default to not
 * synchronised, active, remark 1, index 0 and empty strings.
 */
public final class ThreatRecord {

    @FieldAlias("synchronised")
    public boolean synchronised = false;

    @FieldAlias("remark")
    public int remark = 1;

    @FieldAlias("isActive")
    public boolean isActive = true;

    @FieldAlias("threatPackage")
    public String threatPackage = "";

    @FieldAlias("threatInfo")
    public String threatInfo = "";

    @FieldAlias("threatName")
    public String threatName = "";

    @FieldAlias("threatClass")
    public String threatClass = "";

    @FieldAlias("threatHash")
    public String threatHash = "";

    @FieldAlias("index")
    public int index = 0;

}
