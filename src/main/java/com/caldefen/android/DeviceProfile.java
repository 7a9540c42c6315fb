/*
 * Builds a snapshot of device identity for serialization: create reads Build constants, a
 * secure-settings value, display density, the physical screen size, the SDK level and a serial
 * number into private fields that Gson writes under their SerializedName keys. Every settings key,
 * service name, class name and resolution text piece is produced at run time by decodeString from
 * the ENCODED table, so the indices passed in must stay paired with the table bytes. serialNumber
 * tries reflected property lookups first and only then falls back to Build serial APIs. The static
 * isRequestPhoneStatePermissionAllowed flag is read once per create call and decides whether the
 * Build.getSerial path is tried on API 26 and later.
 */
package com.caldefen.android;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.caldefen.android.internal.vguard.util.Utility;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

import com.google.gson.annotations.SerializedName;

public final class DeviceProfile {
    /**
     * Step table for decodeString; several bytes also act as keys or offsets in calls, so changing
     * any byte changes more than one decoded string.
     */
    private static final byte[] ENCODED = {19, 94, -47, 98, -59, -3, -65, 69, -14, 13, -9, -8, 11, 2, 1, 12, -6, -63, 69, -5,
            -61, 61, -2, 15, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 37, 38, -6, 1, -15, 8, -29, 34, -3, 1, -11, 13,
            2, -11, -4, 14, 12, -12, 6, -6, -69, 69, -14, 13, -9, -8, 11, 2, 7, -8, -11, 3, 13, -9, 3, -62, 69, -14, 13,
            -9, -8, 11, 2, 7, -8, -11, 3, 13, -14, 5, -10, 11, 8, 13, -10, 14, -3, -6, -5, -5, 10, -5, 13, -10, 14, -3,
            -6, -5, -54, 66, -11, 13, -5, -4, 10, 0, -10, 6, -1, -64, 36, -13, -4, 3, 27, -15, -8, 7, -1, -9, 26, -12,
            1, -19, 19, -15};
    /**
     * Only used as seed >>> 2, which is 32, giving decodeString a lengthKey of 32 and so a 3-byte
     * result.
     */
    private static int seed = 128;
    /**
     * Passed to serialNumber as its Boolean; when false, or below API 26, Build.getSerial is never
     * attempted.
     */
    public static boolean isRequestPhoneStatePermissionAllowed = false;
    @SerializedName("finger_print")
    private String mFingerPrint;
    @SerializedName("build_time")
    private String mBuildTime;
    @SerializedName("build_id")
    private String mBuildId;
    @SerializedName("api_level")
    private String mApiLevel;
    @SerializedName("host")
    private String mHost;
    @SerializedName("user")
    private String mUser;
    @SerializedName("boot_loader")
    private String mBootLoader;
    @SerializedName("screen_density")
    private String mScreenDensity;
    @SerializedName("screen_resolution")
    private String mScreenResolution;
    @SerializedName("android_id")
    private String mAndroidId;
    @SerializedName("serial_no")
    private String mSerialNo;
    @SerializedName("hardware")
    private String mHardware;
    @SerializedName("board")
    private String mBoard;
    @SerializedName("model")
    private String mModel;
    @SerializedName("brand")
    private String mBrand;
    @SerializedName("manufacturer_of_device")
    private String mManufacturerDevice;

    public static DeviceProfile create(Context context) {
        byte[] data = ENCODED;
        // Reads a Settings.Secure value whose key comes from decodeString; it can be null if the
        // setting is absent.
        String androidId = Settings.Secure.getString(context.getContentResolver(), decodeString(data[31], data[124] - 1, 83));
        DeviceProfile deviceProfile = new DeviceProfile();
        deviceProfile.mModel = Build.MODEL;
        deviceProfile.mBoard = Build.BOARD;
        deviceProfile.mBootLoader = Build.BOOTLOADER;
        deviceProfile.mBrand = Build.BRAND;
        deviceProfile.mAndroidId = androidId;
        deviceProfile.mHardware = Build.HARDWARE;
        deviceProfile.mFingerPrint = Build.FINGERPRINT;
        deviceProfile.mManufacturerDevice = Build.MANUFACTURER;
        deviceProfile.mHost = Build.HOST;
        deviceProfile.mUser = Build.USER;
        deviceProfile.mBuildId = Build.ID;
        deviceProfile.mBuildTime = Utility.formatTime(Build.TIME);
        deviceProfile.mScreenDensity = String.valueOf(context.getResources().getDisplayMetrics().density);
        Display defaultDisplay = ((WindowManager) context.getSystemService(decodeString(87, -data[40], 78))).getDefaultDisplay();
        Point point = new Point();
        int sdkInt = Build.VERSION.SDK_INT;
        defaultDisplay.getRealSize(point);
        // shortSide becomes the smaller and longSide the larger of the real display size, so a
        // 1080x2340 screen reads the same in either orientation: 1080 then 2340.
        int shortSide = point.y;
        int width = point.x;
        if (shortSide > width) {
            shortSide = width;
        }
        int longSide = point.y;
        int otherSide = point.x;
        if (longSide <= otherSide) {
            longSide = otherSide;
        }
        // Prefix, separator and suffix are decoded separately and wrapped around the two side
        // lengths to form mScreenResolution.
        int prefixKey = -data[4];
        String prefix = decodeString(prefixKey, prefixKey & 0xe5, data[109]);
        byte separatorKey = data[109];
        int separatorLength = separatorKey | 0x20;
        String separator = decodeString(separatorKey, separatorLength, separatorLength | 0xe);
        byte suffixKey = data[109];
        deviceProfile.mScreenResolution = prefix + shortSide + separator + longSide
                + decodeString(suffixKey, suffixKey | 0x21, 17);
        deviceProfile.mApiLevel = String.valueOf(sdkInt);
        // Boolean.valueOf of a primitive is never null, so the later unboxing in serialNumber
        // cannot throw.
        deviceProfile.mSerialNo = serialNumber(context, Boolean.valueOf(isRequestPhoneStatePermissionAllowed));
        return deviceProfile;
    }

    // Decodes an obfuscated string stored in ENCODED.
    private static String decodeString(int valueKey, int lengthKey, int offset) {
        // Each output byte starts from valueKey + 32 and adds the next ENCODED byte, reading from
        // offset + 4 onward; length is 35 - lengthKey, so lengthKey must be at most 34 or the
        // array write fails.
        int length = 35 - lengthKey;
        int value = valueKey + 32;
        int index = offset + 4;
        byte[] data = ENCODED;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                // The high byte of 0 maps each byte to a char from 0 to 255; interning shares
                // equal decoded strings.
                return new String(result, 0).intern();
            }
            pos++;
            byte step = data[index];
            index++;
            value += step;
        }
    }

    // Reads the serial through reflected system property lookups, falling back to the Build serial.
    private static String serialNumber(Context context, Boolean bool) {
        String fallback = "";
        byte[] data;
        Class<?> cls;
        Method method;
        String serial;
        try {
            data = ENCODED;
            // If loading the class, finding the method or the first lookup throws, the method
            // returns the empty fallback at once.
            cls = Class.forName(decodeString(data[31], data[39], data[0] + 1));
            method = cls.getMethod(decodeString(71, seed >>> 2, data[0] - 1), new Class[]{String.class});
            serial = (String) method.invoke(cls, new Object[]{decodeString(71, data[118] + 1, data[12])});
        } catch (Exception e) {
            return fallback;
        }
        try {
            // Up to three more keys are tried in order, each only while the result is still empty;
            // the first non-empty value is returned.
            if (serial.equals("")) {
                serial = (String) method.invoke(cls, new Object[]{decodeString(82, data[0], -data[17])});
            }
            if (serial.equals("")) {
                serial = (String) method.invoke(cls, new Object[]{decodeString(82, 24, data[14])});
            }
            if (serial.equals("")) {
                serial = (String) method.invoke(cls, new Object[]{decodeString(83, data[0], 48)});
            }
            if (!serial.equals("")) {
                return serial;
            }
            // Below API 26, or when the flag is false, Build.SERIAL is returned without a
            // permission check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !bool) {
                return Build.SERIAL;
            }
            byte permissionKey = data[31];
            byte permissionLength = data[109];
            // A result of 0 is PERMISSION_GRANTED; serial is empty at this point, so fallback
            // stays empty either way.
            if (ContextCompat.checkSelfPermission(context, decodeString(permissionKey, permissionLength, permissionLength | 0x5c)) == 0) {
                fallback = serial;
            }
        } catch (Exception e) {
            // A null lookup result makes equals throw, and this catch then returns that null.
            return serial;
        }
        try {
            // Any exception from Build.getSerial, including a missing permission, yields the empty
            // fallback.
            return Build.getSerial();
        } catch (Exception e) {
            return fallback;
        }
    }
}
