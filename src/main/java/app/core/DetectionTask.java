package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.compose.runtime.ComposeNodeLifecycleCallback;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.ReusableRememberObserverHolder;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.linkbuffer.SlotTableEditor;
import androidx.compose.ui.text.AnnotatedString;

import com.aheaditec.talsec_security.security.Natives;
import com.obnotra.ObnotraApp;

import dalvik.system.DexClassLoader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetectionTask implements SecurityCheck, SlotTableEditor.VisitSlotsInRememberOrderCallback, TextRangeScopeMeasurePolicy {

    public final Object context;
    public final int kind;
    public final Object sink;

    public DetectionTask(int kind, Object sink, Object context) {
        this.kind = kind;
        this.sink = sink;
        this.context = context;
    }

    private final CheckResult scanBuildProperties() {
        EmulatorDetector emulatorDetector = (EmulatorDetector) this.sink;
        ObnotraApp application = (ObnotraApp) this.context;
        Charset charset = StandardCharsets.UTF_8;
        boolean emulatorDetected = false;
        String[] system_properties_list = EmulatorSignatures.PRODUCTS;
        for (String value : system_properties_list) {
            if (Build.PRODUCT != null && Build.PRODUCT.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] manufacturer_list = EmulatorSignatures.MANUFACTURERS;
        for (String value : manufacturer_list) {
            if (Build.MANUFACTURER.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] brand_list = EmulatorSignatures.BRANDS;
        for (String value : brand_list) {
            if (Build.BRAND.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] device_list = EmulatorSignatures.DEVICES;
        for (String value : device_list) {
            if (Build.DEVICE.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] model_list = EmulatorSignatures.MODELS;
        for (String value : model_list) {
            if (Build.MODEL.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] hardware_list = EmulatorSignatures.HARDWARE;
        for (String value : hardware_list) {
            if (Build.HARDWARE.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] fingerprint_list = EmulatorSignatures.FINGERPRINTS;
        for (String value : fingerprint_list) {
            if (Build.FINGERPRINT.contains(value)) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                emulatorDetector.report(new String(keyBytes, charset).intern(), value);
                emulatorDetected = true;
                break;
            }
        }
        String[] vbox_list = EmulatorSignatures.DIRECTORIES;
        for (String value : vbox_list) {
            File vboxFile = new File(value);
            try {
                if (vboxFile.exists() && vboxFile.isDirectory()) {
                    byte[] keyBytes = {-100, -91, 77, -90, -34, 94, -60, 71, -12, 21, -87, -40, -1, 122, 127, -57, 43, 11, 2, -59};
                    EmulatorDetector.decode(keyBytes, new byte[]{});
                    String key = new String(keyBytes, charset).intern();
                    byte[] valueBytes = {-76, 119, 107, -51, 111, 3, 18, -122, 55, 113};
                    EmulatorDetector.decode(valueBytes, new byte[]{});
                    emulatorDetector.report(key, new String(valueBytes, charset).intern());
                    emulatorDetected = true;
                    break;
                }
            } catch (SecurityException ignored) {
                // an unreadable path counts as not found
            }
        }
        ArrayList<DeviceEntry> fingerprints = new EntryCollector(5).collect();
        if (!fingerprints.isEmpty()) {
            byte[] nameKeyBytes = {};
            EmulatorDetector.decode(nameKeyBytes, new byte[]{});
            emulatorDetector.report(new String(nameKeyBytes, charset).intern(), fingerprints.get(0).name);
            byte[] entryKeyBytes = {};
            EmulatorDetector.decode(entryKeyBytes, new byte[]{});
            String s = new String(entryKeyBytes, charset).intern();
            DeviceEntry fingerprint = fingerprints.get(0);
            String description = fingerprint.description;
            String driver = fingerprint.driver;
            String path = fingerprint.path;
            String serial = fingerprint.serial;
            String version = fingerprint.version;
            String product = fingerprint.product;
            String vendor = fingerprint.vendor;
            String id = fingerprint.id;
            JSONObject dataObj = new JSONObject();
            try {
                if (id != null) {
                    byte[] fieldKey = {-76, 37, -90, -95, 119, -110, 113};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), id);
                }
                if (vendor != null) {
                    byte[] fieldKey = {-85, 9, 111, -15, -32, -30, 50, -85};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), vendor);
                }
                if (product != null) {
                    byte[] fieldKey = {-119, -62, 104, -68, -10};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), product);
                }
                if (version != null) {
                    byte[] fieldKey = {-89, -35, -116, 38, 80, 40};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), version);
                }
                if (serial != null) {
                    byte[] fieldKey = {103, -82, 39, 7, -19, -5};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), serial);
                }
                if (path != null) {
                    byte[] fieldKey = {108, -95, 32, -26, -61};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), path);
                }
                if (driver != null) {
                    byte[] fieldKey = {-84, -34, -38, 26, -45, 23, -27};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), driver);
                }
                if (description != null) {
                    byte[] fieldKey = {-43, -117, -37, -21, -30, 100, -111, -125, -120};
                    DeviceEntry.decode(fieldKey, new byte[]{});
                    dataObj.put(new String(fieldKey, charset).intern(), description);
                }
            } catch (JSONException e) {
                // the remaining fields are left out
            }
            byte[] keyParam = {};
            Detector.decode(keyParam, new byte[]{});
            new String(keyParam, charset).intern();
            s.getClass();
            byte[] valueParam = {};
            Detector.decode(valueParam, new byte[]{});
            new String(valueParam, charset).intern();
            emulatorDetector.entries.add(new DetailEntry(s, dataObj));
            emulatorDetected = true;
        }
        if (Build.BOARD != null) {
            String board = Build.BOARD.toLowerCase(Locale.ENGLISH);
            byte[] markerBytes = {};
            EmulatorDetector.decode(markerBytes, new byte[]{});
            if (board.contains(new String(markerBytes, charset).intern())) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                String key = new String(keyBytes, charset).intern();
                byte[] valueBytes = {};
                EmulatorDetector.decode(valueBytes, new byte[]{});
                emulatorDetector.report(key, new String(valueBytes, charset).intern());
                emulatorDetected = true;
            }
        }
        if (Build.BOOTLOADER != null) {
            String bootloader = Build.BOOTLOADER.toLowerCase(Locale.ENGLISH);
            byte[] markerBytes = {};
            EmulatorDetector.decode(markerBytes, new byte[]{});
            if (bootloader.contains(new String(markerBytes, charset).intern())) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                String key = new String(keyBytes, charset).intern();
                byte[] valueBytes = {};
                EmulatorDetector.decode(valueBytes, new byte[]{});
                emulatorDetector.report(key, new String(valueBytes, charset).intern());
                emulatorDetected = true;
            }
        }
        if (Build.SERIAL != null) {
            String serial = Build.SERIAL.toLowerCase(Locale.ENGLISH);
            byte[] markerBytes = {};
            EmulatorDetector.decode(markerBytes, new byte[]{});
            if (serial.contains(new String(markerBytes, charset).intern())) {
                byte[] keyBytes = {};
                EmulatorDetector.decode(keyBytes, new byte[]{});
                String key = new String(keyBytes, charset).intern();
                byte[] valueBytes = {};
                EmulatorDetector.decode(valueBytes, new byte[]{});
                emulatorDetector.report(key, new String(valueBytes, charset).intern());
                emulatorDetected = true;
            }
        }
        byte[] propertyBytes = {};
        EmulatorDetector.decode(propertyBytes, new byte[]{});
        String[] extraValues = new String[1];
        String propertyName = new String(propertyBytes, charset).intern();
        String[] lookupValues = EmulatorSignatures.LOOKUP_VALUES;
        byte[] expectedBytes = {};
        EmulatorDetector.decode(expectedBytes, new byte[]{});
        emulatorDetected |= emulatorDetector.checkValues(propertyName, lookupValues, new String(expectedBytes, charset).intern(), false);
        byte[] otherPropertyBytes = {};
        EmulatorDetector.decode(otherPropertyBytes, new byte[]{});
        String otherPropertyName = new String(otherPropertyBytes, charset).intern();
        byte[] extraValueBytes = {};
        EmulatorDetector.decode(extraValueBytes, new byte[]{});
        extraValues[0] = new String(extraValueBytes, charset).intern();
        byte[] otherExpectedBytes = {};
        EmulatorDetector.decode(otherExpectedBytes, new byte[]{});
        emulatorDetected |= emulatorDetector.checkValues(otherPropertyName, extraValues, new String(otherExpectedBytes, charset).intern(), false);
        emulatorDetected |= emulatorDetector.checkEmulatorSignals();
        emulatorDetected |= emulatorDetector.checkEmulatorArtifacts();
        boolean wifiAvailable = emulatorDetector.checkAppEnvironment(application);
        boolean btMacDetected = emulatorDetector.checkDeviceIntegrity();
        byte[] modeBytes = {};
        EmulatorDetector.decode(modeBytes, new byte[]{});
        String mode = new String(modeBytes, charset).intern();
        byte[] expectedModeBytes = {};
        EmulatorDetector.decode(expectedModeBytes, new byte[]{});
        if (mode.equals(new String(expectedModeBytes, charset).intern())) {
            btMacDetected |= emulatorDetector.checkIntegrityProperties();
            btMacDetected |= emulatorDetector.checkIntegrityFiles();
            btMacDetected |= emulatorDetector.checkIntegrityPaths();
            btMacDetected |= emulatorDetector.checkIntegrityMounts();
            btMacDetected |= emulatorDetector.checkIntegrityPackages();
        }
        return new CheckResult(!emulatorDetected, !wifiAvailable, !btMacDetected);
    }

    private final CheckResult scanInstalledPackages() {
        Charset charset = StandardCharsets.UTF_8;
        HookDetector monitor = (HookDetector) this.sink;
        ObnotraApp app = (ObnotraApp) this.context;
        byte[] dexSample = HookDetector.DETECTED;
        byte[] dexSample2 = HookDetector.CLEAN;
        PackageManager pm = app.getPackageManager();
        ArrayList<String> packages = new ArrayList<>(2);
        packages.add(new String(HookDetector.decodeBytes(HookDetector.PRIMARY_PACKAGE), charset));
        packages.add(new String(HookDetector.decodeBytes(HookDetector.SECONDARY_PACKAGE), charset));

        byte[] packageResult = dexSample2;
        int found = 1;
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo applicationInfo;
            try {
                if (Build.VERSION.SDK_INT >= 33) {
                    applicationInfo = pm.getApplicationInfo(packages.get(i), PackageManager.ApplicationInfoFlags.of(0));
                } else {
                    applicationInfo = pm.getApplicationInfo(packages.get(i), 0);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                continue;
            }
            if (applicationInfo != null) {
                byte[] keyBytes = {};
                HookDetector.decode(keyBytes, new byte[]{});
                String key = new String(keyBytes, charset).intern();
                StringBuilder builder = new StringBuilder();
                String prefix;
                if (i == 0) {
                    byte[] prefixBytes = {};
                    HookDetector.decode(prefixBytes, new byte[]{});
                    prefix = new String(prefixBytes, charset);
                } else {
                    byte[] prefixBytes = {};
                    HookDetector.decode(prefixBytes, new byte[]{});
                    prefix = new String(prefixBytes, charset);
                }
                builder.append(prefix.intern());
                byte[] suffixBytes = {};
                HookDetector.decode(suffixBytes, new byte[]{});
                monitor.report(key, builder.append(new String(suffixBytes, charset).intern()).toString());
                found = 0;
            }
            if (applicationInfo == null || !packages.contains(applicationInfo.packageName)) {
                continue;
            }
            // draws until a positive index comes up
            int pick;
            do {
                pick = new Random().nextInt(dexSample2.length);
            } while ((pick <= 0 || found != 0) && found == 0);
            packageResult = dexSample;
            found ^= 1;
        }

        boolean hookDetected = dexSample2 != packageResult;

        kotlin.random.Random random = kotlin.random.Random.Default;
        byte firstKey = (byte) random.nextInt();
        byte secondKey = (byte) random.nextInt();
        Natives natives = Natives.a;
        byte[] buffer = natives.f(firstKey, secondKey);
        byte[] checkBytes = {};
        HookDetector.decode(checkBytes, new byte[]{});
        Boolean nativeHookDetected = monitor.readNativeFlag(buffer, firstKey, secondKey, new String(checkBytes, charset).intern());
        if (nativeHookDetected != null && nativeHookDetected.booleanValue()) {
            byte[] keyBytes = {};
            HookDetector.decode(keyBytes, new byte[]{});
            String key = new String(keyBytes, charset).intern();
            byte[] valueBytes = {};
            HookDetector.decode(valueBytes, new byte[]{});
            monitor.report(key, new String(valueBytes, charset).intern());
            hookDetected = true;
        }

        // Reflection check
        byte[] loaderResult;
        try {
            byte[] pathBytes = {86, 80, 106, -75, 50, 86, -118, 76, -88, -58, 35, 77, 121, -51, -71, -47, 127, 65, -30, 32, 1, 65, 5, -95, 14, -62, -47, 69, -113, 118, 122, -29, 121, 72};
            HookDetector.decode(pathBytes, new byte[]{});
            File targetFile = new File(new String(pathBytes, charset).intern());
            if (targetFile.exists()) {
                byte[] dirBytes = {-125, -104, 62};
                HookDetector.decode(dirBytes, new byte[]{});
                File cacheDir = app.getDir(new String(dirBytes, charset).intern(), 0);
                Class<?> clientClass = new DexClassLoader(targetFile.getPath(), cacheDir.getPath(), null, ClassLoader.getSystemClassLoader()).loadClass(new String(HookDetector.decodeBytes(HookDetector.LOADER_CLASS), charset));

                byte[] methodBytes = {82, -109, 93, -6, 54, -55, -64, -48, 124, 43, 38, -7, 122, 56, 71, 118};
                HookDetector.decode(methodBytes, new byte[]{});
                Method methodPtr = clientClass.getDeclaredMethod(new String(methodBytes, charset).intern(), null);
                if (!methodPtr.isAccessible()) {
                    methodPtr.setAccessible(true);
                }

                Object clientInstance = methodPtr.invoke(null, null);
                if (clientInstance != null) {
                    byte[] keyBytes = {94, -43, -15, -29, 41, -9, -108, 51, -12, -81, 94, -91, 84, -80, -17, 73, 50, 12, 99, -39, 97, 75, 19, 62};
                    HookDetector.decode(keyBytes, new byte[]{});
                    String key = new String(keyBytes, charset).intern();
                    byte[] prefixBytes = {5, 66, 44, 58, -53, 110, -72, -65, -21, 102, 33, 11, 68, 75, -116, -112, 102, -112, 111, 56, 92};
                    HookDetector.decode(prefixBytes, new byte[]{});
                    monitor.report(key, new String(prefixBytes, charset).intern() + methodPtr.invoke(null, null).toString());
                    loaderResult = dexSample;
                } else {
                    loaderResult = dexSample2;
                }
            } else {
                loaderResult = dexSample2;
            }
        } catch (Exception e) {
            byte[] errorBytes = {};
            HookDetector.decode(errorBytes, new byte[]{});
            HookDetector.logError(new String(errorBytes, charset).intern(), e);
            loaderResult = dexSample2;
        }

        boolean loaderHookDetected = (loaderResult == dexSample) | hookDetected;
        boolean markerDetected = (dexSample2 == dexSample) | (monitor.checkHookState() == dexSample);
        boolean tamperDetected = (monitor.checkHookMemory() == dexSample) | markerDetected;

        boolean debuggerDetected = false;
        byte[] modeBytes = {};
        HookDetector.decode(modeBytes, new byte[]{});
        String mode = new String(modeBytes, charset).intern();
        byte[] expectedModeBytes = {};
        HookDetector.decode(expectedModeBytes, new byte[]{});
        if (mode.equals(new String(expectedModeBytes, charset).intern())) {
            debuggerDetected |= monitor.checkHookNative();

            random = kotlin.random.Random.Default;
            firstKey = (byte) random.nextInt();
            secondKey = (byte) random.nextInt();
            byte[] selinuxQuery = natives.o(firstKey, secondKey);

            byte[] valuesBytes = {};
            HookDetector.decode(valuesBytes, new byte[]{});
            int[] res = monitor.readNativeValues(selinuxQuery, firstKey, secondKey, new String(valuesBytes, charset).intern());
            if (res != null && res.length > 0) {
                monitor.reportValues(res);
                debuggerDetected = true;
            }

            byte[] sourcePathBytes = {};
            HookDetector.decode(sourcePathBytes, new byte[]{});
            String sourcePath = new String(sourcePathBytes, charset).intern();
            String statusData = null;
            try {
                statusData = FilesKt.readText(new File(sourcePath), StandardCharsets.UTF_8);
            } catch (Exception ignored) {}

            boolean linesDetected = false;
            if (statusData != null && !statusData.isEmpty()) {
                byte[] lineSeparatorBytes = {-42};
                HookDetector.decode(lineSeparatorBytes, new byte[]{});
                for (String line : statusData.split(new String(lineSeparatorBytes, charset).intern())) {
                    byte[] skipPrefixBytes = {-17, -73};
                    HookDetector.decode(skipPrefixBytes, new byte[]{});
                    if (!line.trim().startsWith(new String(skipPrefixBytes, charset).intern()) && !line.trim().isEmpty()) {
                        byte[] fieldSeparatorBytes = {};
                        HookDetector.decode(fieldSeparatorBytes, new byte[]{});
                        String[] lineParts = line.trim().split(new String(fieldSeparatorBytes, charset).intern());

                        if (lineParts.length >= 10) {
                            String addressParam = lineParts[1];
                            byte[] partSeparatorBytes = {-127};
                            HookDetector.decode(partSeparatorBytes, new byte[]{});
                            String permString = addressParam.split(new String(partSeparatorBytes, charset).intern())[0];

                            if (!permString.isEmpty()) {
                                byte[] expectedPartBytes = {};
                                HookDetector.decode(expectedPartBytes, new byte[]{});
                                if (permString.equalsIgnoreCase(new String(expectedPartBytes, charset).intern())) {
                                    byte[] detailPathBytes = {};
                                    HookDetector.decode(detailPathBytes, new byte[]{});
                                    String detailPath = new String(detailPathBytes, charset).intern();
                                    String mapsData = null;
                                    try {
                                        mapsData = FilesKt.readText(new File(detailPath), StandardCharsets.UTF_8);
                                    } catch (Exception ignored) {}

                                    if (mapsData != null && !mapsData.isEmpty()) {
                                        byte[] keyBytes = {};
                                        HookDetector.decode(keyBytes, new byte[]{});
                                        String key = new String(keyBytes, charset).intern();
                                        byte[] valueBytes = {};
                                        HookDetector.decode(valueBytes, new byte[]{});
                                        monitor.reportError(key, new String(valueBytes, charset).intern());
                                        linesDetected = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            debuggerDetected |= linesDetected;
        }

        return new CheckResult(!loaderHookDetected, !tamperDetected, !debuggerDetected);
    }

    private final CheckResult checkSignature() {
        SignatureDetector globalData = (SignatureDetector) this.sink;
        ObnotraApp application = (ObnotraApp) this.context;
        Charset charset = StandardCharsets.UTF_8;
        SecurityConfig config = globalData.config;
        String[] blacklist = config.packageNames;
        String[] publicKeyList = config.signatureHashes;

        StateStore dataStore = globalData.stateStore;
        dataStore.put(CheckState.SIGNATURE_STATE, false);
        Signature[] signatures;
        try {
            String packageName = application.getPackageName();
            signatures = application.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // If package is not found, there are no signatures
            signatures = new Signature[]{};
        }

        boolean signatureMismatch = true;
        if (signatures.length == 0) {
            byte[] keyBytes = {};
            SignatureDetector.decode(keyBytes, new byte[]{});
            String key = new String(keyBytes, charset).intern();
            byte[] valueBytes = {};
            SignatureDetector.decode(valueBytes, new byte[]{});
            String value = new String(valueBytes, charset).intern();
            globalData.report(key, value);
        } else if (signatures.length == 1) {
            Signature signature = signatures[0];
            try {
                String signatureHash = SignatureDetector.signatureHash(signature);
                for (String publicKey : publicKeyList) {
                    if (publicKey.equals(signatureHash)) {
                        signatureMismatch = false;
                        break;
                    }
                }
            } catch (HashException e) {
                byte[] keyBytes = {};
                SignatureDetector.decode(keyBytes, new byte[]{});
                globalData.report(new String(keyBytes, charset).intern(), e.getMessage());
            }

            if (signatureMismatch) {
                try {
                    byte[] hashKeyBytes = {};
                    SignatureDetector.decode(hashKeyBytes, new byte[]{});
                    globalData.report(new String(hashKeyBytes, charset).intern(), SignatureDetector.signatureHash(signatures[0]));
                    byte[] certificateKeyBytes = {};
                    SignatureDetector.decode(certificateKeyBytes, new byte[]{});
                    globalData.reportCertificate(new String(certificateKeyBytes, charset).intern(), SignatureDetector.toCertificate(signatures[0]));
                } catch (Exception e) {
                    byte[] keyBytes = {};
                    SignatureDetector.decode(keyBytes, new byte[]{});
                    globalData.report(new String(keyBytes, charset).intern(), e.getMessage());
                }
            }
        } else {
            byte[] keyBytes = {};
            SignatureDetector.decode(keyBytes, new byte[]{});
            String key = new String(keyBytes, charset).intern();
            byte[] valueBytes = {};
            SignatureDetector.decode(valueBytes, new byte[]{});
            String value = new String(valueBytes, charset).intern();
            globalData.report(key, value);
        }

        dataStore.put(CheckState.SIGNATURE_MISMATCH, signatureMismatch);

        String applicationPackageName = application.getPackageName();
        boolean match = false;
        for (String candidate : blacklist) {
            if (candidate.equals(applicationPackageName)) {
                match = true;
                break;
            }
        }

        if (!match) {
            byte[] keyBytes = {};
            SignatureDetector.decode(keyBytes, new byte[]{});
            globalData.report(new String(keyBytes, charset).intern(), application.getPackageName());
        }

        boolean packageMismatch = !match;
        packageMismatch |= signatureMismatch;

        kotlin.random.Random random = kotlin.random.Random.Default;
        byte firstKey = (byte) random.nextInt();
        byte secondKey = (byte) random.nextInt();
        byte[] nativeSignatureData = Detector.encodeArray(blacklist, firstKey, secondKey);
        Natives natives = Natives.a;
        byte[] nativeSignatureResult = natives.h(application, nativeSignatureData, firstKey, secondKey);
        byte[] messageBytes = {};
        SignatureDetector.decode(messageBytes, new byte[]{});
        String msg = globalData.readNativeMessage(nativeSignatureResult, firstKey, secondKey, new String(messageBytes, charset).intern());
        boolean nativeSignatureMismatch = false;
        if (msg != null) {
            byte[] keyBytes = {};
            SignatureDetector.decode(keyBytes, new byte[]{});
            globalData.report(new String(keyBytes, charset).intern(), msg);
            nativeSignatureMismatch = true;
        }
        byte checksumKey = (byte) random.nextInt();
        byte maskKey = (byte) random.nextInt();
        byte[] pk = natives.j(application, Detector.encodeArray(publicKeyList, checksumKey, maskKey), checksumKey, maskKey);
        byte[] hashNameBytes = {};
        SignatureDetector.decode(hashNameBytes, new byte[]{});
        String nativeSignatureHashFunName = new String(hashNameBytes, charset).intern();
        nativeSignatureHashFunName.getClass();
        Pair<String, X509Certificate> certificateInfo = null;
        byte[] publicKeyNative;
        if (pk == null) {
            globalData.reportError(nativeSignatureHashFunName, "nativeApiNullDetected");
            publicKeyNative = null;
        } else {
            ArrayList arrayList = new ArrayList(pk.length);
            for (byte value : pk) {
                arrayList.add(Byte.valueOf((byte) (value ^ maskKey)));
            }
            publicKeyNative = CollectionsKt.toByteArray(CollectionsKt.dropLast(arrayList, 1));
            byte expectedXorValue = ((Number) CollectionsKt.last(arrayList)).byteValue();
            // the last byte is an XOR checksum over the preceding ones
            if (pk.length != 1) {
                for (byte element : publicKeyNative) {
                    checksumKey ^= element;
                }
            }

            if (expectedXorValue != checksumKey) {
                globalData.reportError(nativeSignatureHashFunName, "nativeApiExternHookDetected");
                publicKeyNative = null;
            } else if (Arrays.equals(publicKeyNative, globalData.hookMarker)) {
                globalData.reportError(nativeSignatureHashFunName, "nativeApiHookDetected");
                publicKeyNative = null;
            } else if (Arrays.equals(publicKeyNative, globalData.errorMarker)) {
                globalData.reportError(nativeSignatureHashFunName, "nativeApiErrorDetected");
                publicKeyNative = null;
            } else if (Arrays.equals(publicKeyNative, globalData.okMarker)) {
                publicKeyNative = null;
            }
        }

        if (publicKeyNative != null) {
            String fingerprint = null;
            boolean digestAvailable = false;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.getClass();
                byte[] digestBytes = digest.digest(publicKeyNative);
                digestBytes.getClass();
                fingerprint = Base64.encodeToString(digestBytes, Base64.NO_WRAP);
                digestAvailable = true;
            } catch (Exception e) {
                // without a digest no certificate details are reported
            }
            if (digestAvailable) {
                try {
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(publicKeyNative);
                    X509Certificate cert;
                    try {
                        CertificateFactory certFactory = CertificateFactory.getInstance("");
                        certFactory.getClass();
                        Certificate certificate = certFactory.generateCertificate(inputStream);
                        certificate.getClass();
                        cert = (X509Certificate) certificate;
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(inputStream, e);
                        throw e;
                    }
                    inputStream.close();
                    certificateInfo = new Pair<>(fingerprint, cert);
                } catch (Exception e) {
                    certificateInfo = new Pair<>(fingerprint, null);
                }
            }
        }

        if (certificateInfo != null) {
            Object o1 = certificateInfo.second;
            Object o2 = certificateInfo.first;

            if (o2 != null) {
                byte[] keyBytes = {};
                SignatureDetector.decode(keyBytes, new byte[]{});
                globalData.report(new String(keyBytes, charset).intern(), (String) o2);
            }

            if (o1 != null) {
                byte[] keyBytes = {};
                SignatureDetector.decode(keyBytes, new byte[]{});
                globalData.reportCertificate(new String(keyBytes, charset).intern(), (X509Certificate) o1);
            }

            nativeSignatureMismatch = true;
        }

        globalData.options.getClass();
        byte[] modeBytes = {};
        SignatureDetector.decode(modeBytes, new byte[]{});
        String mode = new String(modeBytes, charset).intern();
        byte[] expectedModeBytes = {};
        SignatureDetector.decode(expectedModeBytes, new byte[]{});
        boolean installerCodeAccepted = false;
        if (mode.equals(new String(expectedModeBytes, charset).intern())) {
            Boolean installerResult;
            try {
                installerResult = globalData.checkInstaller(application);
            } catch (PackageManager.NameNotFoundException e) {
                byte[] keyBytes = {};
                SignatureDetector.decode(keyBytes, new byte[]{});
                globalData.reportError(new String(keyBytes, charset).intern(), e.getMessage());
                installerResult = Boolean.FALSE;
            }
            installerCodeAccepted = installerResult;
        }

        return new CheckResult(!packageMismatch, !nativeSignatureMismatch, !installerCodeAccepted);
    }

    @Override
    public TextRangeLayoutMeasureResult measure(TextRangeLayoutMeasureScope textRangeLayoutMeasureScope) {
        return TextLinkRanges.measure((TextLinkScope) this.sink, (AnnotatedString.Range) this.context, textRangeLayoutMeasureScope);
    }

    @Override
    public CheckResult run() {
        boolean verdict1 = false;
        boolean verdict2 = true;
        boolean verdict3 = true;
        switch (this.kind) {
            case 0: {
                Detector probe = (ClassProbe) this.sink;
                ObnotraApp context = (ObnotraApp) this.context;
                try {
                    byte[] classBytes = {};
                    ClassProbe.decode(classBytes, new byte[]{});
                    Charset charset = StandardCharsets.UTF_8;
                    Class<?> runtime = Class.forName(new String(classBytes, charset).intern());
                    byte[] methodBytes = {};
                    ClassProbe.decode(methodBytes, new byte[]{});
                    runtime.getMethod(new String(methodBytes, charset).intern(), Context.class, ProbeCallback.class).invoke(null, context, null);
                    byte[] keyBytes = {};
                    ClassProbe.decode(keyBytes, new byte[]{});
                    String s = new String(keyBytes, charset).intern();
                    byte[] valueBytes = {};
                    ClassProbe.decode(valueBytes, new byte[]{});
                    probe.report(s, new String(valueBytes, charset).intern());
                    verdict1 = true;
                } catch (Throwable e) {
                    // class or method not present
                }
                break;
            }
            case 3: {
                DebuggerDetector debuggerDetector = (DebuggerDetector) this.sink;
                Context context = (ObnotraApp) this.context;
                Charset charset = StandardCharsets.UTF_8;
                boolean verdict1a = false;
                if (Debug.isDebuggerConnected()) {
                    byte[] typeBytes = {};
                    DebuggerDetector.decode(typeBytes, new byte[]{});
                    String calleeType = new String(typeBytes, charset).intern();
                    debuggerDetector.reportFlag(calleeType);
                    verdict1a = true;
                }
                int appFlags = context.getApplicationInfo().flags;
                boolean verdict2a = false;
                if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    byte[] typeBytes = {};
                    DebuggerDetector.decode(typeBytes, new byte[]{});
                    String calleeType2 = new String(typeBytes, charset).intern();
                    debuggerDetector.reportFlag(calleeType2);
                    verdict2a = true;
                }
                boolean verdict1b = verdict1a | verdict2a;

                boolean verdict3a = false;
                byte[] prefixBytes = {};
                DebuggerDetector.decode(prefixBytes, new byte[]{});
                String tracerPid = new String(prefixBytes, charset).intern();
                try {
                    byte[] pathBytes = {};
                    DebuggerDetector.decode(pathBytes, new byte[]{});
                    String statusePath = new String(pathBytes, charset).intern();
                    FileInputStream inputStream = new FileInputStream(statusePath);
                    boolean tracerReported = false;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000)) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (line.length() > tracerPid.length() && line.substring(0, tracerPid.length()).equalsIgnoreCase(tracerPid)) {
                                String tracerPidStr = line.substring(tracerPid.length() + 1).trim();
                                boolean result2 = Integer.decode(tracerPidStr).intValue() > 0;
                                if (result2) {
                                    byte[] flagBytes = {};
                                    DebuggerDetector.decode(flagBytes, new byte[]{});
                                    String s2 = new String(flagBytes, charset).intern();
                                    debuggerDetector.reportFlag(s2);
                                    tracerReported = true;
                                }
                                break;
                            }
                        }
                    }
                    verdict3a = tracerReported;
                } catch (Exception e) {
                    // unreadable or malformed input counts as not traced
                }
                verdict1 = verdict1b;
                verdict2 = !verdict3a;
                break;
            }
            case 4: {
                Detector genericm = (SecureSettingDetector) this.sink;
                ObnotraApp application8 = (ObnotraApp) this.context;
                ContentResolver resolver8 = application8.getContentResolver();
                byte[] settingBytes = {};
                SecureSettingDetector.decode(settingBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                String adbEnab8 = new String(settingBytes, charset).intern();
                verdict1 = Settings.Secure.getInt(resolver8, adbEnab8, 0) == 1;
                if (verdict1) {
                    byte[] keyBytes = {};
                    SecureSettingDetector.decode(keyBytes, new byte[]{});
                    String key = new String(keyBytes, charset).intern();
                    byte[] valueBytes = {};
                    SecureSettingDetector.decode(valueBytes, new byte[]{});
                    String value = new String(valueBytes, charset).intern();
                    genericm.report(key, value);
                }
                break;
            }
            case 5: {
                Detector genericm2 = (SecureFlagDetector) this.sink;
                ObnotraApp application5 = (ObnotraApp) this.context;
                ContentResolver resolver5 = application5.getContentResolver();
                byte[] settingBytes = {};
                SecureFlagDetector.decode(settingBytes, new byte[]{});
                Charset charset = StandardCharsets.UTF_8;
                String adbEnab5 = new String(settingBytes, charset).intern();
                verdict1 = Settings.Secure.getInt(resolver5, adbEnab5, 0) == 1;
                if (verdict1) {
                    byte[] keyBytes = {};
                    SecureFlagDetector.decode(keyBytes, new byte[]{});
                    String key = new String(keyBytes, charset).intern();
                    byte[] valueBytes = {};
                    SecureFlagDetector.decode(valueBytes, new byte[]{});
                    String value = new String(valueBytes, charset).intern();
                    genericm2.report(key, value);
                }
                break;
            }
            case 6:
                return scanBuildProperties();
            case 7:
                return scanInstalledPackages();
            case 8:
                return checkSignature();
            case 9: {
                SourceDetector sourceDetector = (SourceDetector) this.sink;
                ObnotraApp context3 = (ObnotraApp) this.context;
                SecurityConfig config = sourceDetector.config;
                String packageName3 = config.source;
                String[] defaultCertificateHashList = config.sourcePrefixes;
                Charset charset = StandardCharsets.UTF_8;
                if (packageName3 == null) {
                    byte[] defaultBytes = {};
                    SourceDetector.decode(defaultBytes, new byte[]{});
                    packageName3 = new String(defaultBytes, charset).intern();
                }
                byte[] prefixBytes = {};
                SourceDetector.decode(prefixBytes, new byte[]{});
                boolean result3 = packageName3.startsWith(new String(prefixBytes, charset).intern());
                byte[] otherPrefixBytes = {};
                SourceDetector.decode(otherPrefixBytes, new byte[]{});
                boolean result4 = packageName3.startsWith(new String(otherPrefixBytes, charset).intern());
                boolean result5 = false;
                for (String certHash : defaultCertificateHashList) {
                    result5 |= packageName3.startsWith(certHash);
                }
                boolean sourceAccepted = result3 || result4 || result5;
                if (!sourceAccepted) {
                    byte[] keyBytes = {};
                    SourceDetector.decode(keyBytes, new byte[]{});
                    sourceDetector.report(new String(keyBytes, charset).intern(), packageName3);
                }
                StateStore dataStore3 = sourceDetector.stateStore;
                dataStore3.put(CheckState.SOURCE_MATCH, sourceAccepted);
                kotlin.random.Random random = kotlin.random.Random.Default;
                byte firstKey = (byte) random.nextInt();
                byte secondKey = (byte) random.nextInt();
                byte[] certData3 = Detector.encodeArray(defaultCertificateHashList, firstKey, secondKey);
                byte[] nativeCert3 = Natives.a.i(context3, certData3, firstKey, secondKey);
                byte[] messageBytes = {};
                SourceDetector.decode(messageBytes, new byte[]{});
                String nativeMismatchMessage3 = sourceDetector.readNativeMessage(nativeCert3, firstKey, secondKey, new String(messageBytes, charset).intern());
                if (nativeMismatchMessage3 != null) {
                    byte[] keyBytes = {};
                    SourceDetector.decode(keyBytes, new byte[]{});
                    sourceDetector.report(new String(keyBytes, charset).intern(), nativeMismatchMessage3);
                }
                verdict1 = !sourceAccepted;
                verdict2 = nativeMismatchMessage3 == null;
                break;
            }
            default: {
                Detector management = (VpnDetector) this.sink;
                ObnotraApp application7 = (ObnotraApp) this.context;
                ConnectivityManager manager7 = application7.getSystemService(ConnectivityManager.class);
                if (manager7 != null) {
                    Network network = manager7.getActiveNetwork();
                    if (network != null) {
                        try {
                            NetworkCapabilities capabilities = manager7.getNetworkCapabilities(network);
                            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                byte[] keyBytes = {};
                                VpnDetector.decode(keyBytes, new byte[]{});
                                Charset charset = StandardCharsets.UTF_8;
                                String vpn = new String(keyBytes, charset).intern();
                                byte[] valueBytes = {};
                                VpnDetector.decode(valueBytes, new byte[]{});
                                String detected = new String(valueBytes, charset).intern();
                                management.report(vpn, detected);
                                verdict1 = true;
                            }
                        } catch (Exception e) {
                            byte[] prefixBytes = {};
                            VpnDetector.decode(prefixBytes, new byte[]{});
                            Charset charset = StandardCharsets.UTF_8;
                            String errPrefix = new String(prefixBytes, charset).intern();
                            byte[] codeBytes = {};
                            VpnDetector.decode(codeBytes, new byte[]{});
                            String vpnCode = new String(codeBytes, charset).intern();
                            String message = e.toString();
                        }
                    }
                }
                break;
            }
        }
        return new CheckResult(!verdict1, verdict2, verdict3);
    }

    @Override
    public boolean visit(int i, int i2, Object obj) {
        // SlotTableEditorKt.deactivateGroup's visitor: deactivates nodes, forgets remembered values and scopes
        RememberManager rememberManager = (RememberManager) this.context;
        if (obj instanceof ComposeNodeLifecycleCallback) {
            if (i2 == 0) rememberManager.deactivating((ComposeNodeLifecycleCallback) obj);
        } else if (obj instanceof RememberObserverHolder && !(obj instanceof ReusableRememberObserverHolder)) {
            rememberManager.forgetting((RememberObserverHolder) obj);
            return true;
        } else if (obj instanceof RecomposeScopeImpl) {
            ((RecomposeScopeImpl) obj).release();
            return true;
        }
        return false;
    }
}
