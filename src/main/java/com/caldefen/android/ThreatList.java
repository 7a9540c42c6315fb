package com.caldefen.android;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Serializes the threat list under its wire key, marked @Expose.
 */
public final class ThreatList {
    @SerializedName("threats")
    @Expose
    public List threats;
}
