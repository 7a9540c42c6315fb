package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan sources' rules: each reports what its rule flags, and nothing on a clean device. */
@RunWith(RobolectricTestRunner.class)
public class ScanSourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fileRulesReportTheFilesThatExist() throws Exception {
        File present = File.createTempFile("rule", ".bin");
        present.deleteOnExit();
        ScanRules rules = new ScanRules();
        rules.fileRules = new String[] {present.getPath(), present.getPath() + ".missing"};
        List threats = new FileThreatSource(context, rules, new NativeThreatsChecker()).collectThreats();
        assertEquals(1, threats.size());
        assertEquals(present.getPath(), ((LocationUtil) threats.get(0)).threatInfo);
        assertTrue(new FileThreatSource(context, null, new NativeThreatsChecker()).collectThreats().isEmpty());
    }

    @Test
    public void networkRulesReportTheSettingsThatAreSet() {
        ScanRules rules = new ScanRules();
        rules.configRules = new String[] {"http_proxy", "global_http_proxy_host"};
        NetworkThreatSource source = new NetworkThreatSource(context, rules);
        assertTrue(source.collectThreats().isEmpty());
        Settings.Global.putString(context.getContentResolver(), "http_proxy", "localhost:8888");
        List threats = source.collectThreats();
        assertEquals(1, threats.size());
        assertEquals("localhost:8888", ((LocationUtil) threats.get(0)).threatInfo);
    }

    @Test
    public void rootSourceReportsAnInstalledRootManager() {
        RootThreatSource source = new RootThreatSource(context);
        assertTrue(source.collectThreats().isEmpty());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.topjohnwu.magisk";
        shadowOf(context.getPackageManager()).installPackage(info);
        List threats = source.collectThreats();
        assertEquals(1, threats.size());
        assertEquals("com.topjohnwu.magisk", ((LocationUtil) threats.get(0)).toThreatInfo().getThreatPackage());
    }

    @Test
    public void cleanDeviceGivesNoProcessMountOrCacheThreat() {
        assertTrue(new ProcessThreatSource(context).collectThreats().isEmpty());
        assertTrue(new MountThreatSource(context, new NativeThreatsChecker()).collectThreats().isEmpty());
        assertTrue(new CacheThreatSource(context).collectThreats().isEmpty());
    }
    @Test
    public void suidSgidFilesGiveOneThreatAndNoneWhenTheNativeListIsEmpty() {
        GlobalState.databaseHandler = new com.caldefen.android.internal.vguard.cache.DatabaseHandler(context, "scan-test");
        GlobalState.key = "scan";
        assertTrue(new SuidSgidChecker(listing(null, null)).collectThreats().isEmpty());
        assertTrue(new SuidSgidChecker(listing(new String[0], null)).collectThreats().isEmpty());
        assertEquals(1, new SuidSgidChecker(listing(new String[] {"/a", "/b"}, null)).collectThreats().size());
    }

    @Test
    public void openPortsGiveAThreatForEachThreeFieldLine() throws Exception {
        GlobalState.databaseHandler = new com.caldefen.android.internal.vguard.cache.DatabaseHandler(context, "scan-test");
        GlobalState.storeKey = "scan";
        GlobalState.config = new JSONObject();
        assertTrue(new NativePortThreatSource(context, listing(null, null)).collectThreats().isEmpty());
        // the listing's separators come from the source's own table at run time
        Method decode = NativePortThreatSource.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        Field table = NativePortThreatSource.class.getDeclaredField("encodedBytes");
        decode.setAccessible(true);
        table.setAccessible(true);
        int length = ((byte[]) table.get(null))[77] - 1;
        String line = (String) decode.invoke(null, length, 55, 169);
        String field = (String) decode.invoke(null, length, 61, 175);
        String ports = "a" + field + "b1" + field + "c" + line + "a" + field + "b2" + line + line;
        assertEquals(1, new NativePortThreatSource(context, listing(null, ports)).collectThreats().size());
    }

    /** A native checker that lists the given SUID/SGID files and ports. */
    private static NativeThreatsChecker listing(String[] files, String ports) {
        return new NativeThreatsChecker() {
            @Override
            public String[] findSuidSgidFiles() {
                return files;
            }

            @Override
            public String listPortUsing(Context context) {
                return ports;
            }
        };
    }
}
