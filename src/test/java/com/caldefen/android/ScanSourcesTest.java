package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.io.File;
import java.util.List;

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
}
