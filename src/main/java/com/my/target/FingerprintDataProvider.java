/*
 * Gathers device, system, network, app and other signals from provider objects held by one shared
 * instance, and returns them either as a merged string map or as an encoded token. getBidderToken
 * builds a base token and a full token once under the instance lock and serves every later call
 * from them. collectData runs the lite providers on each call and the others only for a full
 * collect, timing each step into an optional event, then merges the maps under the same lock.
 * getBidderToken, collectData and prefetchData each return early on the main thread.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.Nullable;

import com.my.target.common.CollectOptions;
import com.my.target.common.CollectParams;
import com.my.target.common.SdkInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates the sources for data collection for fingerprinting
 */
public final class FingerprintDataProvider
{
    /**
     * Created eagerly when the class loads; getInstance returns this same object.
     */
    public static final FingerprintDataProvider INSTANCE = new FingerprintDataProvider();

    public final SystemInfoCollector systemInfo = new SystemInfoCollector();
    public final DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
    public final SessionInfoProvider sessionInfoProvider = new SessionInfoProvider();
    public final NetworkInfoProvider networkInfo = new NetworkInfoProvider();
    public final AppInfoProvider appInfo = new AppInfoProvider();
    public final ExtraInfoProvider extraInfo = new ExtraInfoProvider();
    public final PermissionInfoProvider permissionInfo = new PermissionInfoProvider();
    public final LocationInfoProvider locationInfo = new LocationInfoProvider();
    public final SensorInfoProvider sensorInfo = new SensorInfoProvider();
    public final BatteryInfoProvider batteryInfo = new BatteryInfoProvider();
    public final StorageInfoProvider storageInfo = new StorageInfoProvider();

    /**
     * Encodes the SDK version plus device data only, and is set before fullToken inside the same
     * lock.
     */
    @Nullable
    public volatile String baseToken = null;

    /**
     * Volatile, so the unlocked null check in getBidderToken sees tokens written inside the lock
     * by another thread.
     */
    @Nullable
    public volatile String fullToken = null;

    /** Device info **/
    public DeviceInfo getDeviceInfo() {
        return deviceInfoProvider.getDeviceInfo();
    }
    public String getDeviceId(Context context) {
        return deviceInfoProvider.getDeviceId(context);
    }

    public static FingerprintDataProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Collect data for signals and render bidder token
     * WARNING - must be called from background thread
     */
    public String getBidderToken(CollectParams params, CollectOptions options, Context context) {
        // A main-thread call gets an empty string, the same value as a token that was never
        // produced.
        if(ThreadUtils.isMainThread()) {
            Logger.error("FingerprintDataProvider: You must not call getBidderToken method from main thread");
            return ""; //to avoid blocking main thread
        }

        // Double-checked locking: only the first caller collects, so later params and context have
        // no effect on the tokens. The unlocked check reads fullToken, the one set last, so a
        // caller goes past the lock only once both tokens are there.
        if (fullToken == null) {
            synchronized (this) {
                if (baseToken == null) {

                    // The same map is extended for the full token, so fullToken holds every base
                    // key plus network and extra keys, and a later provider's value replaces an
                    // earlier one on a shared key.
                    Map<String, String> rawData = new HashMap<>();
                    rawData.put("sdk_ver_int", SdkInfo.VERSION);
                    rawData.putAll(deviceInfoProvider.collect(params, context));
                    baseToken = ParamsEncoder.encode(rawData);

                    rawData.putAll(networkInfo.collect(params, context));
                    rawData.putAll(extraInfo.collect(params, context));
                    fullToken = ParamsEncoder.encode(rawData);
                }
            }
        }
        // The choice is made per call, so callers with different options share the same cached
        // pair.
        String encoded = options.isFullCollect() ? fullToken : baseToken;
        return encoded == null ? "" : encoded;
    }

    /**
     * Unlike getBidderToken, this collects anew on every call and returns a fresh map; the event,
     * when given, receives one duration per step under a numeric index.
     */
    public Map<String, String> collectData(CollectParams params, CollectOptions options, @Nullable r5 event, Context context) {
        if(ThreadUtils.isMainThread()) {
            Logger.error("FingerprintDataProvider: You must not call collectData method from main thread");
            return Collections.emptyMap(); //to avoid blocking main thread
        }

        long startTime = System.currentTimeMillis();

        //liteDataPart
        Map<String, String> systemProjection = systemInfo.collect(params, context);
        reportTiming(event, 23, startTime);

        Map<String, String> deviceProjection = deviceInfoProvider.collect(params, context);
        // Each stored reportTiming result becomes the start point for a later step; where the
        // result is not stored, the next step is timed from the earlier point.
        long now = reportTiming(event, 10, startTime);

        Map<String, String> batteryProjection = batteryInfo.collect(params, context);
        reportTiming(event, 21, now);

        Map<String, String> sensorProjection = sensorInfo.collect(params, context);
        now = reportTiming(event, 16, now);

        Map<String, String> storageProjection = storageInfo.collect(params, context);
        reportTiming(event, 22, now);

        //fullDataPart
        Map<String, String> networkProjection = Collections.emptyMap();
        // These stay empty for a lite collect, so only the five lite maps reach the result.
        Map<String, String> appProjection = Collections.emptyMap();
        Map<String, String> extraProjection = Collections.emptyMap();
        Map<String, String> locationProjection = Collections.emptyMap();
        Map<String, String> permissionProjection = Collections.emptyMap();

        if (options.isFullCollect()) {

            // Its return value is not used here; the result is read later through getResult inside
            // the lock.
            sessionInfoProvider.collect(params, context); //collect first then return Result
            now = reportTiming(event, 15, now);

            networkProjection = networkInfo.collect(params, context);
            now = reportTiming(event, 11, now);

            appProjection = appInfo.collect(params, context);
            now = reportTiming(event, 14, now);

            extraProjection = extraInfo.collect(params, context);
            now = reportTiming(event, 13, now);

            locationProjection = locationInfo.collect(params, context);
            now = reportTiming(event, 17, now);

            permissionProjection = permissionInfo.collect(params, context);
            reportTiming(event, 18, now);
        }

        Map<String, String> encoded = new HashMap<>();

        // Uses the same monitor as token building, so merging waits while another thread builds
        // tokens.
        synchronized (this) {

            // The putAll order sets precedence: on a duplicate key the map merged later wins, so
            // permission data overrides location, and so on back to system data.
            encoded.putAll(systemProjection);
            encoded.putAll(deviceProjection);
            encoded.putAll(batteryProjection);
            encoded.putAll(sensorProjection);
            encoded.putAll(storageProjection);

            if (options.isFullCollect()) {

                SessionInfoProvider.Result sessionInfoResult = sessionInfoProvider.getResult();

                if (event != null) {
                    // The session duration from the provider's result is added under index 15, the
                    // index the collect step above also reported.
                    event.addTiming(15, sessionInfoResult.getDuration());
                }

                encoded.putAll(sessionInfoResult.getData());

                encoded.putAll(networkProjection);
                encoded.putAll(appProjection);
                encoded.putAll(extraProjection);
                encoded.putAll(locationProjection);
                encoded.putAll(permissionProjection);
            }
        }

        return encoded;
    }

    /**
     * With no event, this records nothing and returns 0. Otherwise it records the time since
     * previousTime and returns the current time; for example, previousTime 1000 and a clock at
     * 1040 record 40 and return 1040.
     */
    public final long reportTiming(@Nullable r5 event, int statEventIndex, long previousTime) {
        if (event == null) {
            return 0;
        }

        long now = System.currentTimeMillis();
        event.addTiming(statEventIndex, now - previousTime);
        return now;
    }

    /**
     * Runs the system, device, network and extra collectors and drops their maps, so any lasting
     * effect lies in the providers' own state.
     */
    public void prefetchData(CollectParams params, Context context) {

        if(ThreadUtils.isMainThread()) {
            Logger.error("FingerprintDataProvider: You must not call collectData method from main thread");
            return; //to avoid blocking main thread
        }

        systemInfo.collect(params, context);
        deviceInfoProvider.collect(params, context);
        networkInfo.collect(params, context);
        extraInfo.collect(params, context);
    }
}
