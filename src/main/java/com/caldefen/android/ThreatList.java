package com.caldefen.android;

import java.util.List;

import serialization.FieldAlias;
import serialization.Sensitive;

/**
 * Serializes the threat list under its wire key, marked Sensitive.
 */
public final class ThreatList {
    @FieldAlias("threats")
    @Sensitive
    public List threats;
}
