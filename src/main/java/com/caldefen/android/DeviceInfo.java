/*
 * Collects a one-time snapshot of device model, memory, internal and secondary storage, screen
 * size and resolution, and the count of non-system apps. The snapshot is held in a lazily built
 * singleton whose annotated fields carry the names Gson uses when serializing. The private
 * constructor fills the fields in order. It uses formatSizeString for every byte count,
 * getExternalStorageVolumeSpace for the secondary volume, getScreenSizeInInches for the diagonal
 * and getNonSystemApps for the app count. Any figure that cannot be read falls back to one shared
 * value, decodeString(70, 29, 41), and every text constant is rebuilt from the encodedData byte
 * table.
 */
package com.caldefen.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Device hardware, storage and screen details, gathered once in the constructor. SerializedName gives
 * each field's external name.
 */
public final class DeviceInfo {
    private static DeviceInfo uniqInstance = null;
    private static final byte[] encodedData = {83, -84, 52, -26, -50, 20, 4, -13, 36, -17, 6, -9, 27, -20, -15, 23, -78, -6, -7, -1, -51, -5, 10, 13, -1, -11, 37, -21, 31, -35, -3, 1, 21, -9, 2, 9, 3, 37, -45, 2, -1, -43, 13, -11, 12, -12, 5, 8, 7, 56, -57, -3, -4, 17, -7, -4, 72, -51, 4, -17, 17, 0, -6, -1, -5, 77, -28, 13, -18, 9, 13, -3, 5, -11, 33, -16, 0, -15, 13, -11, 15, -9, -3, -11, 12, -12, 5, 8, 7, -32, -53, 7, 17, -12, 4, 0, 2, -11, 12, -12, 5, 8, 7, 56, -57, -3, -4, 17, -7, -4, 72, -49, 0, -15, 13, -4, 3, 66, -29, 14, -6, -3, -41, 11, -37, 7, 16, -3, 12, -9, -6};

    /**
     * Field initializers run before the constructor body, so model, type and architecture are set
     * even though the constructor never assigns them.
     */
    @SerializedName("deviceModel") private String model = Build.MODEL;
    @SerializedName("deviceType") private String type = decodeString(79, 25, 22);
    @SerializedName("deviceArchitecture") private String architecture = Build.CPU_ABI;
    @SerializedName("deviceProcessor") private String processor;
    @SerializedName("deviceRAM") private String ram;
    @SerializedName("deviceInternalStorageTotalSpace") private String internalTotalSpace;
    @SerializedName("deviceInternalStorageUsedSpace") private String internalUsedSpace;
    @SerializedName("deviceInternalStorageAvailableSpace") private String internalAvailableSpace;
    @SerializedName("deviceExternalStorageTotalSpace") private String externalTotalSpace;
    @SerializedName("deviceExternalStorageAvailableSpace") private String externalAvailableSpace;
    @SerializedName("deviceExternalStorageUsedSpace") private String externalUsedSpace;
    @SerializedName("deviceScreenSize") private String screenSize;
    @SerializedName("deviceScreenResolution") private String[] screenResolution;
    @SerializedName("numberOfInstalledApps") private int installedApps;
    @SerializedName("frequencyOfAppUsage") private String appUsageFrequency;

    // Decodes an obfuscated string from encodedData.
    private static String decodeString(int offset, int lengthSeed, int seed) {
        // The first character is 119 - seed, and each later character is the previous one minus a
        // table byte plus 2, reading from offset + 4. The output length is 32 - lengthSeed, so
        // lengthSeed 29 gives three characters and consumes two table bytes.
        int index = offset + 4;
        int value = 119 - seed;
        byte[] chars = new byte[32 - lengthSeed];
        int pos = -1;
        int end = chars.length - 1;
        while (true) {
            pos++;
            chars[pos] = (byte) value;
            if (pos == end) {
                // The hibyte-0 constructor maps each byte to one char, so negative bytes become
                // chars 128–255. Interning makes repeated calls return the same instance.
                return new String(chars, 0).intern();
            }
            value = (value - DeviceInfo.encodedData[index]) + 2;
            index++;
        }
    }

    /**
     * The context passed on the first call is the only one used; later calls return the cached
     * object and ignore their argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (uniqInstance == null) {
            uniqInstance = new DeviceInfo(context);
        }
        return uniqInstance;
    }

    private String[] getExternalStorageVolumeSpace(Context context) {
        // Placeholders are pre-filled so that every return path yields exactly three entries.
        String[] strArr = new String[3];
        strArr[0] = decodeString(70, 29, 41);
        strArr[1] = decodeString(70, 29, 41);
        strArr[2] = decodeString(70, 29, 41);
        try {
            File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
            // Only the second entry of the external files dirs is measured, and only when there
            // are exactly two and that directory exists; otherwise the placeholders are returned.
            if (externalFilesDirs.length == 2 && externalFilesDirs[1].exists()) {
                StatFs statFs = new StatFs(externalFilesDirs[1].getPath());
                long blockSizeLong = statFs.getBlockSizeLong();
                long blockCountLong = statFs.getBlockCountLong();
                long availableBlocksLong = statFs.getAvailableBlocksLong();
                // The order is total, available, used, and the constructor relies on it when
                // mapping indices 1 and 2. Example: 4096-byte blocks, 1,000,000 total and 250,000
                // available give 4,096,000,000 total and 3,072,000,000 used bytes.
                return new String[]{DeviceInfo.formatSizeString(blockCountLong * blockSizeLong), DeviceInfo.formatSizeString(blockSizeLong * availableBlocksLong), DeviceInfo.formatSizeString((blockCountLong - availableBlocksLong) * blockSizeLong)};
            }
            return strArr;
        } catch (Exception e) {
            return strArr;
        }
    }

    private ArrayList<String> getNonSystemApps(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Intent intent = new Intent(decodeString(93, 6, 22), null);
            intent.addCategory(decodeString(39, 0, 22));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Matching activities are resolved through the package manager, and each one is
            // checked through its owning application's flags.
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
                // An app with several launcher activities is added only once, so the
                // installed-app count matches the number of apps.
                if (!((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && !arrayList.contains(applicationInfo.packageName)) {
                    arrayList.add(applicationInfo.packageName);
                }
            }
        } catch (Exception e) {
            decodeString(17, 11, 9);
            Log.getStackTraceString(e);
        }
        // If the query throws, the names gathered up to that point are still returned.
        return arrayList;
    }

    private static String getScreenSizeInInches(Context context) {
        // This placeholder is returned when no WindowManager is available.
        String str = decodeString(70, 29, 41);
        WindowManager windowManager = (WindowManager) context.getSystemService(decodeString(122, 26, 0));
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // These dimensions are kept as the fallback if the reflective call below fails.
            defaultDisplay.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            try {
                Point point = new Point();
                // The method is looked up by name and invoked with a Point; on success its x and y
                // replace the metric dimensions.
                Display.class.getMethod(decodeString(2, 21, 16), Point.class).invoke(defaultDisplay, point);
                width = point.x;
                height = point.y;
            } catch (Exception e) {
                decodeString(17, 11, 9);
                Log.getStackTraceString(e);
            }
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics2);
            // The diagonal is sqrt((width/xdpi)² + (height/ydpi)²), and int / float division keeps
            // fractions. Example: 1080×2340 at 400 dpi gives 2.7 and 5.85, about 6.44.
            return String.format(decodeString(14, 28, 82), Double.valueOf(Math.sqrt(Math.pow(width / displayMetrics2.xdpi, 2.0) + Math.pow(height / displayMetrics2.ydpi, 2.0))));
        }
        return str;
    }

    /**
     * A size of zero returns the placeholder instead of a number.
     */
    private static String formatSizeString(long size) {
        String str = decodeString(70, 29, 41);
        if (size != 0) {
            double d = size;
            double d1 = d / 1024.0;
            double d2 = d1 / 1024.0;
            double d3 = d2 / 1024.0;
            double d4 = d3 / 1024.0;
            DecimalFormat decimalFormat = new DecimalFormat(decodeString(90, 28, 71));
            // The largest tier whose value strictly exceeds 1.0 wins, checked from the fourth
            // division down. Exactly 1024 bytes gives d1 = 1.0, which fails the test, so it prints
            // as raw bytes. Example: 4,096,000,000 gives d4 ≈ 0.0037 and d3 ≈ 3.81, so the d3
            // branch is taken.
            if (d4 > 1.0d) {
                str = decimalFormat.format(d4) + decodeString(0, 29, 87);
            } else if (d3 > 1.0d) {
                str = decimalFormat.format(d3) + decodeString(120, 29, 87);
            } else if (d2 > 1.0d) {
                str = decimalFormat.format(d2) + decodeString(37, 29, 87);
            } else if (d1 > 1.0d) {
                str = decimalFormat.format(d1) + decodeString(118, 29, 87);
            } else {
                str = decimalFormat.format(d) + decodeString(85, 26, 87);
            }
        }
        return str;
    }

    private DeviceInfo(Context context) {
        // Processor and app-usage frequency are always set to the placeholder.
        this.processor = decodeString(70, 29, 41);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(decodeString(72, 24, 22));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            // Without an ActivityManager, totalMem keeps its default of 0, so ram becomes the
            // placeholder.
            activityManager.getMemoryInfo(memoryInfo);
        }
        this.ram = DeviceInfo.formatSizeString(memoryInfo.totalMem);
        // All three internal figures measure the data directory, each from a fresh StatFs
        // snapshot.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        this.internalTotalSpace = DeviceInfo.formatSizeString(statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        StatFs statFs2 = new StatFs(Environment.getDataDirectory().getPath());
        this.internalUsedSpace = DeviceInfo.formatSizeString((statFs2.getBlockCountLong() - statFs2.getAvailableBlocksLong()) * statFs2.getBlockSizeLong());
        StatFs statFs3 = new StatFs(Environment.getDataDirectory().getPath());
        this.internalAvailableSpace = DeviceInfo.formatSizeString(statFs3.getAvailableBlocksLong() * statFs3.getBlockSizeLong());
        String[] externalStorageVolumeSpace = getExternalStorageVolumeSpace(context);
        // Indices map to total, available, used in the order getExternalStorageVolumeSpace returns
        // them.
        if (externalStorageVolumeSpace.length == 3) {
            this.externalTotalSpace = externalStorageVolumeSpace[0];
            this.externalAvailableSpace = externalStorageVolumeSpace[1];
            this.externalUsedSpace = externalStorageVolumeSpace[2];
        } else {
            this.externalTotalSpace = decodeString(70, 29, 41);
            this.externalUsedSpace = decodeString(70, 29, 41);
            this.externalAvailableSpace = decodeString(70, 29, 41);
        }
        this.screenSize = getScreenSizeInInches(context);
        this.screenResolution = new String[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(decodeString(122, 26, 0));
        // If no WindowManager is available, both resolution entries stay null.
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            Point point = new Point();
            // The real size includes areas hidden by system decorations, unlike the metrics used
            // for the diagonal.
            defaultDisplay.getRealSize(point);
            int y = point.y;
            int x = point.x;
            // Smaller dimension first, larger second
            String smaller;
            String larger;
            if (y <= x) {
                smaller = String.valueOf(y);
                larger = String.valueOf(x);
            } else {
                smaller = String.valueOf(x);
                larger = String.valueOf(y);
            }
            this.screenResolution[0] = smaller + decodeString(12, 29, 87);
            this.screenResolution[1] = larger + decodeString(12, 29, 87);
        }
        this.installedApps = getNonSystemApps(context).size();
        this.appUsageFrequency = decodeString(70, 29, 41);
    }
}
