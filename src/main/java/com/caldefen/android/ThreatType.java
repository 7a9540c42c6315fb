/*
 * Turns a ThreatRecord into a Gson entry with the wire names active, info, name and
 * threat_type_id.
 */
package com.caldefen.android;

import com.google.gson.annotations.SerializedName;

public final class ThreatType {
    @SerializedName("active")
    private int active;
    private static final byte[] lookupBytes = new byte[]{28, -9, -61, 24, 25, -24};
    @SerializedName("info")
    private String info;
    @SerializedName("name")
    private String name;
    @SerializedName("threat_type_id")
    private String threatTypeId;

    /**
     * A null record leaves active at 0 and the strings null; otherwise active is 1 or 0 from
     * isActive.
     */
    public ThreatType(ThreatRecord record) {
        if (record != null) {
            this.active = record.isActive ? 1 : 0;
            // info takes threatInfo when threatPackage equals the decoded string, ignoring case,
            // and threatPackage otherwise; a null threatPackage throws NullPointerException.
            this.info = record.threatPackage.equalsIgnoreCase(decodeString(0, 0, 0).intern()) ? record.threatInfo : record.threatPackage;
            this.name = record.threatName;
            this.threatTypeId = record.threatClass;
        }
    }

    // Rebuilds a three-character string from the lookup table; the arguments are not used.
    private static String decodeString(int offset, int length, int key) {
        byte[] table = lookupBytes;
        byte[] chars = new byte[3];
        int value = 78;
        int position = 0;
        // The index is raised before each read, so only entries 4 and 5 feed the arithmetic.
        int index = 3;
        while (true) {
            int next = position + 1;
            chars[position] = (byte) value;
            index++;
            if (next == 3) {
                return new String(chars, 0);
            }
            value = value - table[index] - 6;
            position = next;
        }
    }
}
