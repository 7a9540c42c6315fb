package com.caldefen.android;

import jsonannotation.FieldAlias;

public final class ScanResult2 {

    @FieldAlias("remark")
    private int remark;
    @FieldAlias("status")
    private boolean status;
    @FieldAlias("threatPackage")
    private String threatPackage;
    @FieldAlias("threatInfo")
    private String threatInfo;
    @FieldAlias("threatName")
    private String threatName;
    @FieldAlias("threatClass")
    private String threatClass;

    /**
     * A null record leaves remark at 0, status false and the strings null.
     */
    public ScanResult2(ThreatRecord threatRecord) {
        if (threatRecord != null) {
            this.remark = threatRecord.remark;
            // status holds the record's isActive value.
            this.status = threatRecord.isActive;
            this.threatPackage = threatRecord.threatPackage;
            this.threatInfo = threatRecord.threatInfo;
            this.threatName = threatRecord.threatName;
            this.threatClass = threatRecord.threatClass;
        }
    }

}
