/*
 * Flags the device as suspect when its Build properties, certain files, installed launchable
 * packages or telephony values match strings that are stored only in encoded form. Every literal
 * is rebuilt on each use by decodeString from TABLE, partly using arguments derived from the
 * static seed. isDeviceCompromised runs the build, file and package checks in that order, logs the
 * first hit through VosWrapperBase.Log and stops. hasSuspiciousTelephonyData is a separate entry
 * point that depends on a system feature and turns any exception into false. The constructor must
 * fill watchedPackages before hasLaunchableListedApp can find anything.
 */
package vkey.android.vos.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.caldefen.vos.vslogger.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vkey.android.vos.VosWrapperBase;

/**
 * Each instance keeps the Context it was built with for system services and the package manager;
 * apart from the three package names, decoded strings are not cached and are rebuilt on every
 * call.
 */
public final class DeviceIntegrityChecker {

    // Encoded string data
    private static final byte[] TABLE = {
        3, -61, -76, 36, 2, -2, -2, -2, -5, -3, 2, -2, 1, -8, 2, -2, -2, -2, -5, -3, 2, -2,
        1, -10, 51, -1, 15, -73, 64, -14, 6, 6, -24, 15, -9, 5, -13, 12, -5, -8, -7, -50, 66, 66, 4, -8, -1, -17, 6,
        -64, 59, -5, -9, -53, 59, -5, -9, 8, -10, 15, -3, -13, 1, 5, -71, 67, -6, 2, -2, -2, -2, -5, -3, 2, -2, 1,
        -6, 10, -4, -65, 50, 8, 7, -18, 12, -1, -21, 0, 6, 6, 51, -1, 15, -73, 66, -6, -14, 6, -8, 13, -71, 49, -3,
        16, -16, -5, -3, 11, -12, -7, 6, -4, 7, 9, -23, -9, 2, -72, 65, 0, -5, -14, 0, 12, -2, -6, 1, 54, 49, -14,
        1, -10, -56, 29, 0, -13, -1, 5, -20, -28, -18, 15, -19, 7, 4, -18, -56, 70, -22, 11, 7, -66, -4, -10, 66,
        -17, 43, -12, 12, -5, -8, -7, -70, 49, -17, 5, -45, 64, 17, -14, 1, 6, -86, 68, 7, 1, -84, 86, -66, -4, -66,
        -4, -10, 64, 0, -5, -1, 49, -14, 1, -10, -56, 32, 0, -5, -13, 15, -20, 15, -28, -28, 11, -1, -21, -1, -54,
        70, -22, 11, 7, -66, -4, -4, -3, 0, 2, -8, -2, -2, -2, -2, -2, -2, -2, -2, -2, 3, -7, 9, -72, 62, -1, 7,
        -76, 66, -17, 3, 46, -35, 4, -2, -4, 23, -15, -12, 41, -36, -4, 29, 1, -34, 0, -23, 44, -41, 4, -2, -41, 16,
        -18, 26, 7, 30, -57, 13, -13, -1, 48, -50, -22, -4, 48, -23, -30, 48, -4, -47, 30, 63, 0, -5, -14, -54, 67,
        -2, 3, -76, 51, 12, -11, 11, -19, 11, -1, 51, -1, 15, -73, 66, -6, -14, 6, -8, 13, -71, 54, -4, 7, 9, -23,
        54, 49, -14, 1, -10, -56, 20, -1, 15, -15, -8, 0, -13, -28, 16, 6, -19, -36, 23, 3, 27, -64, 52, 3, -42,
        -17, 56, -13, -19, -16, 24, 3, 0, -53, 9, 2, -2, -2, -2, -5, -3, 2, -2, -2, -3, 11, -1, -21, -1, -54, 68,
        -2, -32, -11, 16, 23, -66, -4, -18, 15, -19, 7, 4, -18, -56, 49, 11, -12, 12, -5, -8, -7, -7, 23, -66, -4,
        -10, 66, -17, -22, 11, 7, -66, -4, 0, 3, -9, -1, 1, 1, -8, 4, -10, 6, -18, 15, -19, 7, 4, -18, -56, 68, -2,
        -32, -11, 16, 23, -66, -4, -10, 66, -17, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, 11, -1,
        -21, -1, -54, 62, -1, 7, -18, 15, -19, 7, 4, -18, -56, 62, -1, 7, -76, 66, -17, 5, -24, -10, -28, 30, 35,
        -5, -65, 21, 26, -18, 12, -19, 2, 25, -51, 18, 14, -7, -44, 16, 6, -2, -10, 3, -9, -8, 18, -17, 5, 3, -7, 9,
        -72, 68, -2, -32, -11, 16, 23, -66, -4, -10, 66, -17, 10, -49, 47, -13, -23, 20, -38, -13, 19, 5, 34, -23,
        4, -1, -28, 29, -61, 49, -32, 30, -9, 51, -1, 15, -73, 66, -6, -14, 6, -8, 13, -71, 64, -14, 6, 6, -19, 3,
        -7, 9, -72, 70, -22, 11, 7, -66, -4, -10, 66, -17, -10, 5, -3, -11, 10, -4, -65, 50, 5, -4, 5, -1, 7, -76,
        49, 13, -2, 2, -2, -2, -2, -5, -3, 2, -2, -2, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -10, -1, -1, -1, -1, 2,
        -2, -2, -2, -5, -3, 2, -2, -2, -1, -17, 5, 51, -5, 17, -21, -52, 63, 0, -5, -1, -13, 11, 0, 3, -76, 63, -13,
        11, -1, -12, 8, -1, -72, 62, -1, 7, -76, 67, -12, 2, 6, -11, -13, 17, -7, 1, -21, 21, -19, 11, -1, -12, 4,
        -3, 11, -1, -21, -1, -54, 49, 11, -12, 19, 2, -2, -2, -2, -5, -3, 2, -2, -1, -8, 63, 0, -5, -14, -54, 50,
        11, 3, -14, 3, -10, 7, 54, 49, -14, 1, -10, -56, 29, -14, 11, 5, -17, -7, 0, 15, -1, -5, -15, 11, -26, -28,
        2, -2, -2, -2, -5, -3, 2, -2, -1, -4, -18, 15, -19, 7, 4, -18, -56, 49, 11, -12, 19, -77, 66, -17, 11, -12,
        12, -5, -8, -7, 2, -2, -2, -2, -5, -3, 2, -2, -1, -6, 38, 6, -11, -13, 17, -7, 1, 10, -4, -65, 55, 6, -2,
        -10, 3, -9, -57, 49, 11, -12, 12, -5, -8, -7, -56, 60, -13, 18, -9, -13, 3, -5, 11, -70, 60, -13, 22, -12,
        4, -3, -3, -71, 55, -4, 7, 9, -14, 0, 3, -13, 4, -3, -22, 11, 7, -66, -4, 56, 6, -5, -10, 0, 1, 8, -13, -17,
        5, -14, 23, -66, -4, 54, 49, -14, 1, -10, -56, 22, 1, 3, -9, -4, 11, -4, 0, -11, 3, 4, -28, -28, -1, 7, 10,
        -36, 20, -20, 33, 15, -42, -17, 53, -18, -7, 34, -5, -15, -6, -52, 50, -23, 23, -41, 15, 2, -2, -2, -2, -5,
        -3, 2, -2, -1, 0, 2, -2, -2, -2, -5, -3, 2, -2, -1, -2, 69, -19, 7, -12, 9, 1, -69, 49, 5, 3, -65, 64, -14,
        6, 6, -74, 65, 0, -5, -1, 1, 15, -7, 2, -2, -2, -2, -5, -3, 2, -2, 0, -7, 2, -2, -2, -2, -5, -3, 2, -2, 0,
        -9, 2, -2, -2, -2, -5, -3, 2, -2, 0, -3, 49, -7, -4, -71, 42, -9, -38, 2, -2, -2, -2, -5, -3, 2, -2, 0, -5,
        -53, -3, 5, -7, -2, -3, -1, 0, 43, -46, 45, -2, -1, -55, -3, 11, -12, 12, -5, -8, -7, -56, 56, -9, 15, -16,
        17, -24, 15, -15, -57, 68, -17, 5, -9, 9, -10, 5, -3, 9, 54, 49, -14, 1, -10, -56, 19, 11, 3, 8, -32, -1, 5,
        -17, -28, -4, 7, -11, 11, -11, -8, 54, 49, -14, 1, -10, -56, 19, 11, 3, 8, -32, -1, 5, -25, 6, -28, 41, -13,
        -58, -5, 13, 4, -7, 30, -13, 8, 9, 7, -52, 11, -1, 25, -40, 45, -70, 45, -44, -66, -4, 54, 49, -14, 1, -10,
        -56, 24, -9, 15, -16, 17, -24, 15, -15, -13, -28, 2, -2, -2, -2, -5, -3, 2, -2, 0, -1, 28, 7, 9, -14, 0, 3,
        -13, 4, -3, 54, 49, -14, 1, -10, -56, 18, 14, -19, 11, -12, -12, -28
    };


    // Builds a string from a running sum over the table
    private static String decodeString(int index, int length, int hash) {
        // Each argument is an offset from a fixed base: length sets the first character code (120
        // - length), index sets the output size (46 - index), and hash sets the table start (1076
        // - hash). For example, index 43 gives three characters, and hash 1000 makes the second
        // and third characters add TABLE[77] + 2 and then TABLE[78] + 2 to the running value.
        int value = 120 - length;
        byte[] table = TABLE;
        int size = 46 - index;
        int position = 1076 - hash;
        // Index must be below 46: 46 gives an empty array whose first write fails, and larger
        // values throw NegativeArraySizeException. The table start plus size - 1 must also stay
        // inside TABLE.
        byte[] bytes = new byte[size];
        int last = size - 1;
        int iter;
        if (table == null) {
            value = value + position + 2;
            iter = 0;
        } else {
            iter = 0;
        }
        while (true) {
            // The cast keeps only the low 8 bits, so the running sum may pass 255 or go negative
            // and still yields one byte per character.
            bytes[iter] = (byte) value;
            // The position is advanced before the exit test so that the next addition reads the
            // entry after the one last used.
            position++;
            if (iter == last) {
                // The deprecated hibyte constructor makes each char (0 << 8) | (b & 0xff), so
                // codes stay in 0–255 with no charset involved; intern returns one shared instance
                // for equal results.
                return new String(bytes, 0).intern();
            }
            iter++;
            value = value + table[position] + 2;
        }
    }

    // Seed for decoding strings
    private static int seed = 114;
    private final Context context;


    /**
     * Field initializers run before this body, so watchedPackages already exists when the adds
     * below run.
     */
    public DeviceIntegrityChecker(Context context) {
        this.context = context;
        // The second and third names share size and first character and differ only in where they
        // start in TABLE.
        watchedPackages.add(decodeString((TABLE[87]), TABLE[465], 331));
        watchedPackages.add(decodeString((TABLE[192]), TABLE[465], 1000));
        watchedPackages.add(decodeString((TABLE[192]), TABLE[465], 521));
    }

    // Helper method to check if any file in an array exists
    private boolean anyFileExists(String[] paths) {
        // Stops at the first path that exists; an empty array yields false, and File.exists is
        // also true for directories.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a single string of decoded label and Build value pairs in a fixed order. Several
     * label arguments are computed from seed, so changing seed changes the labels.
     */
    public static String getDeviceFingerprint() {
        final byte[] table = TABLE;
        String labelProduct = decodeString((table[192] - 1), table[127], (seed | 0x308));
        String product = Build.PRODUCT;
        String labelManufacturer = decodeString(table[471], (seed - 4), 398);
        String manufacturer = Build.MANUFACTURER;
        String labelBrand = decodeString((table[192]), (table[192] | 78), table[87]);
        String brand = Build.BRAND;
        String labelDevice = decodeString((table[192] - 1), (seed - 4), ((seed - 4) | 0x291));
        String device = Build.DEVICE;
        String labelModel = decodeString((table[192]), (table[192] | 78), 950);
        String model = Build.MODEL;
        String labelHardware = decodeString((table[133]), (seed - 4), table[462]);
        String hardware = Build.HARDWARE;
        String labelFingerprint = decodeString((table[260]), seed - 4, 267);
        String fp = Build.FINGERPRINT;
        String labelCpuAbi = decodeString((table[262]), (seed - 4), 95);
        String cpiabi = Build.CPU_ABI;
        String labelCpuAbi2 = decodeString(table[133], (seed - 4), -table[887]);
        String cpuabi2 = Build.CPU_ABI2;
        // String concatenation writes a null field as the text null rather than throwing.
        return (labelProduct + product
                + labelManufacturer + manufacturer
                + labelBrand + brand
                + labelDevice + device
                + labelModel + model
                + labelHardware + hardware
                + labelFingerprint + fp
                + labelCpuAbi + cpiabi
                + labelCpuAbi2 + cpuabi2);
    }

    // Check for suspicious build properties
    private boolean isBuildSuspicious() {
        // The conditions are ORed with short-circuiting, so the first match returns true and later
        // decodes are skipped. Where toLowerCase is used, only the Build value is lowered and the
        // decoded text is compared as is. Because the ABI check comes last, its file read and
        // logging happen only when every other condition misses.
        if (Build.FINGERPRINT.startsWith(decodeString((TABLE[739] + 1), TABLE[168], (seed & 0x1dc))) ||
                Build.MODEL.contains(decodeString((TABLE[3]), TABLE[168], (TABLE[168] | 582)))  ||
                Build.MODEL.toLowerCase().contains(decodeString((TABLE[739] + 1), TABLE[316], 1040))  ||
                Build.MODEL.contains(decodeString((TABLE[739]), TABLE[24], 338)) ||
                Build.MODEL.contains(decodeString((TABLE[465]), TABLE[749], 921)) ||
                Build.MANUFACTURER.contains(decodeString((TABLE[3]), TABLE[101], TABLE[113])) ||
                Build.HARDWARE.equals(decodeString((TABLE[739]), TABLE[168], 280)) ||
                Build.HARDWARE.equals(decodeString((-TABLE[1035]), TABLE[4], 688)) ||
                Build.PRODUCT.equals(decodeString((TABLE[156]), TABLE[35], 474)) ||
                Build.PRODUCT.equals(decodeString((TABLE[3]), TABLE[168], (TABLE[168] | 582))) ||
                Build.PRODUCT.equals(decodeString(((TABLE[739] + 1)), TABLE[35], 273)) ||
                Build.PRODUCT.equals(decodeString(((TABLE[739] + 1)), TABLE[4], (TABLE[4] | 284))) ||
                Build.BOARD.toLowerCase().contains(decodeString((TABLE[156]), TABLE[77], 248)) ||
                Build.BOOTLOADER.toLowerCase().contains(decodeString((TABLE[156]), TABLE[77], 248)) ||
                Build.HARDWARE.toLowerCase().contains(decodeString((TABLE[156]), TABLE[77], 248)) ||
                Build.PRODUCT.toLowerCase().contains(decodeString((TABLE[156]), TABLE[77], 248)) ||
                Build.SERIAL.toLowerCase().contains(decodeString((TABLE[156]), TABLE[77], 248)) ||
                decodeString((TABLE[3]), TABLE[168], (TABLE[168] | 582)).equals(Build.PRODUCT) ||
                decodeString((TABLE[156]), TABLE[35], 474).equals(Build.PRODUCT) ||
                decodeString(((TABLE[739] + 1)), TABLE[35], 273).equals(Build.PRODUCT) ||
                decodeString(((TABLE[739] + 1)), TABLE[4], (TABLE[4] | 284))
                    .equals(Build.PRODUCT) ||
                (Build.BRAND.startsWith(decodeString((TABLE[739] + 1), (TABLE[168]), (seed & 0x1dc)))
                    && Build.DEVICE.startsWith(decodeString((TABLE[739] + 1), (TABLE[168]), (seed & 0x1dc)))) ||
                isAbiCombinationSuspicious()) {
            return true;
        }
        return false;
    }

    // Check the CPU ABI pair and, if both prefixes match, a system file
    private boolean isAbiCombinationSuspicious() {
        // The two ABI values are tested against two decoded prefixes.
        String[] abis = {Build.CPU_ABI, Build.CPU_ABI2};
        boolean firstPrefixFound = false;
        boolean secondPrefixFound = false;
        // The else-if lets one entry set at most one flag, so the file test below runs only when
        // both prefixes are found across the two entries.
        for (String abi : abis) {
            if (abi.startsWith(decodeString((TABLE[156]), (TABLE[87]), ((TABLE[87]) | 0x25)))) {
                firstPrefixFound = true;
            } else if (abi.startsWith(decodeString((TABLE[156]), (TABLE[242]), 184))) {
                secondPrefixFound = true;
            }
        }
        if (firstPrefixFound && secondPrefixFound) {
            // Uses the same decode arguments as the second file in hasSuspiciousFileContent.
            File inputFile = new File(decodeString(TABLE[835], -TABLE[27], 410));
            if (inputFile.exists() && inputFile.canRead()) {
                byte[] buffer = new byte[1024];
                try {
                    InputStream inputStream = new FileInputStream(inputFile);
                    // A single read fills at most 1024 bytes and may fill fewer, leaving the rest
                    // zero; any exception is ignored and the buffer is searched as it stands.
                    inputStream.read(buffer);
                    inputStream.close();
                } catch (Exception e) {
                }

                // Finding the decoded marker in the file clears the device for this check, and
                // nothing is logged.
                if (new String(buffer).contains(decodeString((TABLE[739]), TABLE[749], 152))) {
                    return false;
                }
                // After this entry, isDeviceCompromised logs its own build message too, so this
                // case produces two log calls.
                VosWrapperBase.Log(LogLevel.LOG_LEVEL_ERROR, (short) 3,
                        decodeString(TABLE[835], (TABLE[4]), ((TABLE[4]) | 0x3c0)),
                        decodeString((TABLE[340]), TABLE[929], (-TABLE[1021])),
                        (decodeString((TABLE[340]), TABLE[872], 0x349)),
                        decodeString((TABLE[340]), TABLE[267], (TABLE[267] | 198))
                );
                return true;
            }
        }
        return false;
    }

    // Check for suspicious phone number
    private boolean hasSuspiciousPhoneNumber() {
        // The service name is decoded, and the cast relies on the service being a
        // TelephonyManager; any exception reaches the catch in hasSuspiciousTelephonyData.
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(decodeString((TABLE[245]), TABLE[57], (TABLE[57] | 0x205)));
        String phoneNumber = telephonyManager.getLine1Number();
        // A device with no line number available is not treated as suspect.
        if (phoneNumber == null) {
            return false;
        }

        // All 17 entries share the same size and first character and differ only in their TABLE
        // start; matching is by substring, so each entry may appear anywhere in the number.
        String[] suspiciousPhoneNumbers = {
                decodeString((TABLE[462]), (-TABLE[64]), 732),
                decodeString((TABLE[462]), (-TABLE[64]), 484),
                decodeString((TABLE[462]), (-TABLE[64]), 508),
                decodeString((TABLE[462]), (-TABLE[64]), 420),
                decodeString((TABLE[462]), (-TABLE[64]), 348),
                decodeString((TABLE[462]), (-TABLE[64]), (seed | 0x108)),
                decodeString((TABLE[462]), (-TABLE[64]), (-TABLE[64]) | 0x90),
                decodeString((TABLE[462]), (-TABLE[64]), 225),
                decodeString((TABLE[462]), (-TABLE[64]), 172),
                decodeString((TABLE[462]), (-TABLE[64]), 182),
                decodeString((TABLE[462]), (-TABLE[64]), 145),
                decodeString((TABLE[462]), (-TABLE[64]), 162),
                decodeString((TABLE[462]), (-TABLE[64]), TABLE[510]),
                decodeString((TABLE[462]), (-TABLE[64]), 1063),
                decodeString((TABLE[462]), (-TABLE[64]), 1073),
                decodeString((TABLE[462]), (-TABLE[64]), (seed | 0x380)),
                decodeString((TABLE[462]), (-TABLE[64]), 683)
        };

        // Returns on the first entry found inside the number.
        for (String suspiciousNumber : suspiciousPhoneNumbers) {
            if (phoneNumber.contains(suspiciousNumber)) {
                return true;
            }
        }
        return false;
    }



    // Check for suspicious device ID
    private boolean hasSuspiciousDeviceId() {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService((decodeString((TABLE[245]), TABLE[57], (TABLE[57] | 0x205))));
        String deviceId = telephonyManager.getDeviceId();

        // Calling equalsIgnoreCase on the decoded string makes a null device id compare false
        // rather than throw.
        String[] suspiciousDeviceIds = {
                decodeString(((TABLE[192] - 1)), (-TABLE[117]), 655),
                decodeString(((TABLE[262])), (TABLE[510]), 135),
                decodeString((TABLE[192] - 1), -TABLE[117], (seed | 0x180))
        };

        for (String suspiciousId : suspiciousDeviceIds) {
            if (suspiciousId.equalsIgnoreCase(deviceId)) {
                return true;
            }
        }
        return false;
    }

    // Check for suspicious subscriber ID
    private boolean hasSuspiciousSubscriberId() {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService((decodeString((TABLE[245]), TABLE[57], (TABLE[57] | 0x205))));
        String subscriberId = telephonyManager.getSubscriberId();

        // Holds one entry; the array form lets more be added without changing the loop.
        String[] suspiciousSubscriberIds = {
                decodeString(((TABLE[192] - 1)), TABLE[872], 865)
        };

        for (String suspiciousId : suspiciousSubscriberIds) {
            if (suspiciousId.equalsIgnoreCase(subscriberId)) {
                return true;
            }
        }
        return false;
    }

    // Check for suspicious operator
    private boolean isSuspiciousOperator() {
        TelephonyManager manager =
                (TelephonyManager) context.getSystemService((decodeString((TABLE[245]), TABLE[57], (TABLE[57] | 0x205))));
        String networkOperatorName = manager.getNetworkOperatorName();
        // Here the operator name is the receiver, unlike the id checks, so a thrown exception is
        // left to the caller's catch.
        return networkOperatorName.equalsIgnoreCase(decodeString(((TABLE[739] + 1)), TABLE[242], 354));
    }

    // Check file content for suspicious entries
    private boolean hasSuspiciousFileContent() {
        // Up to 1024 bytes are read from each of the two files, and the first file containing the
        // keyword returns true.
        File firstFile = new File(decodeString(TABLE[133], -TABLE[27], 799));
        File secondFile = new File(decodeString(TABLE[835], -TABLE[27], 410));

        File[] contentFiles = {firstFile, secondFile};
        for (File contentFile : contentFiles) {
            // A missing or unreadable file is skipped, not treated as suspect.
            if (contentFile.exists() && contentFile.canRead()) {
                byte[] buffer = new byte[1024];
                try {
                    InputStream inputStream = new FileInputStream(contentFile);
                    inputStream.read(buffer);
                    inputStream.close();
                } catch (Exception e) {
                }

                // Decoded with the platform default charset; unread zero bytes remain in the
                // string but do not affect the substring test.
                String fileContent = new String(buffer);
                // Uses the same decode arguments as one of the HARDWARE equality tests in
                // isBuildSuspicious.
                String[] suspiciousKeywords = {
                        decodeString((TABLE[739]), TABLE[168], 280)
                };

                for (String keyword : suspiciousKeywords) {
                    if (fileContent.contains(keyword)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Check the system feature that gates the telephony checks
    private boolean hasRequiredSystemFeature() {
        // Gates all four telephony checks; without the feature they are never reached.
        return context.getPackageManager().hasSystemFeature(decodeString((TABLE[316]), TABLE[242], 120));
    }

    /**
     * Runs the build, file and launchable-package checks in that order and stops at the first hit.
     * The telephony checks are not part of this result.
     */
    public boolean isDeviceCompromised() {
        if (isBuildSuspicious()) {
            // All three branches pass the same first three log arguments; only the fourth, decoded
            // differently in each branch, tells them apart.
            VosWrapperBase.Log(LogLevel.LOG_LEVEL_ERROR,  (short) 3,
                    decodeString((TABLE[835]), TABLE[4], ((TABLE[4]) | 0x3c0)),
                    decodeString((TABLE[340]), TABLE[929], (-TABLE[1021])),
                    decodeString((TABLE[340]), TABLE[316], (TABLE[316] | 555)),
                    decodeString((TABLE[340]), -TABLE[1035], 753)
            );
            return true;
        }
        if (hasSuspiciousFiles()) {
            VosWrapperBase.Log(LogLevel.LOG_LEVEL_ERROR,  (short) 3,
                    decodeString((TABLE[835]), TABLE[4], ((TABLE[4]) | 0x3c0)),
                    decodeString((TABLE[340]), TABLE[929], (-TABLE[1021])),
                    decodeString((TABLE[340]), TABLE[316], (TABLE[316] | 555)),
                    decodeString((TABLE[340]), TABLE[262], 820)
            );
            return true;
        }
        if (hasLaunchableListedApp()) {
            VosWrapperBase.Log(LogLevel.LOG_LEVEL_ERROR,  (short) 3,
                    decodeString((TABLE[835]), TABLE[4], ((TABLE[4]) | 0x3c0)),
                    decodeString((TABLE[340]), TABLE[929], (-TABLE[1021])),
                    decodeString((TABLE[340]), TABLE[316], (TABLE[316] | 555)),
                    decodeString((TABLE[340]), TABLE[316], 620)
            );
            return true;
        }
        return false;
    }

    // Checks TelephonyManager data against known values
    public boolean hasSuspiciousTelephonyData() {
        // Any exception from the service lookups or the values they return is swallowed, so errors
        // read as not suspect.
        try {
            if (hasRequiredSystemFeature()) {
                // Short-circuit order: phone number, device id, subscriber id, then operator name;
                // later service queries run only while earlier ones miss.
                if (hasSuspiciousPhoneNumber() || hasSuspiciousDeviceId() || hasSuspiciousSubscriberId() || isSuspiciousOperator()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    // Check for suspicious files
    public boolean hasSuspiciousFiles() {
        // File paths whose existence is checked, in check order
        String[] firstPathGroup = {
                decodeString(TABLE[133], -TABLE[27], 783),
                decodeString((TABLE[316]), (-TABLE[27]), ((-TABLE[27]) | 0x392))
        };
        // Every group is decoded up front on each call, even when the first group already matches.
        String[] fourthPathGroup = {
                decodeString(TABLE[133], (-TABLE[27]), 554),
                decodeString(TABLE[192], (-TABLE[27]), 1053),
                decodeString((TABLE[340]), (-TABLE[27]), ((-TABLE[27]) | 0x84))
        };
        String[] fifthPathGroup = {
                decodeString((TABLE[465]), (-TABLE[27]), 1034)
        };
        String[] secondPathGroup = {
                decodeString(((TABLE[3])), (TABLE[473]), 429),
                decodeString((TABLE[192] - 1), TABLE[0], 368)
        };
        String[] thirdPathGroup = {
                decodeString(((TABLE[4])), -TABLE[27], 472),
                decodeString(((TABLE[739] - 1)), (TABLE[473]), 641),
                decodeString(((TABLE[462])), (TABLE[26]), 851),
                decodeString(((TABLE[192])), (TABLE[0]), 633)
        };
        // Groups are checked in a different order from their declaration: first, second, third,
        // fourth, fifth.
        if (anyFileExists(firstPathGroup)) return true;
        if (anyFileExists(secondPathGroup)) return true;
        if (anyFileExists(thirdPathGroup)) return true;
        if (anyFileExists(fourthPathGroup)) return true;
        if (anyFileExists(fifthPathGroup)) return true;
        
        // Check file content as last resort
        if (hasSuspiciousFileContent()) return true;
        // Reached only when no listed path exists and neither file holds the keyword.
        return false;
    }

    /**
     * A raw list that only the constructor fills with decoded Strings, which makes the
     * List<String> cast in hasLaunchableListedApp hold.
     */
    private List watchedPackages = new ArrayList();


    /**
     * Checks if any listed package has a launchable activity.
     * @return true if such a package is found.
     */
    public boolean hasLaunchableListedApp() {
        // Skips the PackageManager lookup when no names were added.
        if (watchedPackages.isEmpty()) return false;
        PackageManager pm = context.getPackageManager();
        for (String pkg : (List<String>) watchedPackages) {
            // Returns null when the package is not installed or has no launcher entry, so either
            // case is passed over.
            Intent intent = pm.getLaunchIntentForPackage(pkg);
            // The activity query confirms that the launch intent resolves to at least one
            // default-category activity before the package counts.
            if (intent != null && !pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                return true;
            }
        }
        // False covers both an empty list and a list where no package can be launched.
        return false;
    }
}
