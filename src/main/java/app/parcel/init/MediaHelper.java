/*
 * Implements many small callback interfaces with fixed, mostly do-nothing behaviour, so one object
 * can be passed where an extractor output, DRM session manager, disk cache, loader factory, media
 * initializer, GIF encoder, pool resetter or module version policy is expected. The type field
 * changes only construct, which makes a ConcurrentHashMap for 1 and an ArrayDeque otherwise. The
 * static instance field is filled once by ModuleInitializer under a lock on this class. Tracks
 * without DRM data get no session, and tracks with it get a session that is already in an error
 * state.
 */
package app.parcel.init;

import bytes.ByteBufferUtil;
import cache.DiskCache;
import drm.DrmEventDispatcher;
import drm.DrmSession;
import drm.DrmSessionException;
import drm.DrmSessionManager;
import drm.DrmSessionReference;
import drm.ErrorStateDrmSession;
import drm.UnsupportedDrmException;
import engine.Resource;
import extractor.DiscardingTrackOutput;
import extractor.ExtractorInput;
import extractor.SeekMap;
import extractor.Seeker;
import extractor.TrackOutput;
import factory.ObjectFactory;
import format.TrackFormat;
import gif.GifDrawable;
import gif.GifFrameLoader;
import load.CacheKey;
import load.FileEncoder;
import load.LoadOptions;
import loader.LoaderFactory;
import loader.ModelLoader;
import loader.MultiLoaderFactory;
import loader.StreamLoader;
import loader.UrlModel;
import media.ByteBufferDataSource;
import media.MediaInitializer;
import model.SelectionResult;
import model.UnseekableSeekMap;
import modules.VersionPolicy;
import modules.VersionProvider;
import output.ExtractorOutput;
import player.PlayerId;
import pool.Resetter;
import session.SessionLimits;
import settings.FeatureFlags;
import settings.Settings;
import settings.SettingsTransform;
import text.TrackedSpannable;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.w1_2;

import com.yandex.mobile.ads.common.InitializationListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MediaHelper implements ObjectFactory, Resetter, ExtractorOutput, VersionPolicy, SettingsTransform,
        InitializationListener, DiskCache, LoaderFactory, MediaInitializer, FileEncoder, DrmSessionManager, Seeker {
    /**
     * Set by ModuleInitializer to a type-0 object while it holds the lock on MediaHelper.class.
     */
    public static MediaHelper instance;
    public static MediaHelper defaultInstance;
    /**
     * Decides what construct returns: 1 yields a ConcurrentHashMap, and any other value yields an
     * ArrayDeque.
     */
    public final int type;

    public MediaHelper(int type) {
        this.type = type;
    }

    // Default settings, valid for one hour
    public static Settings defaultSettings(MediaHelper mediaHelper) {
        SessionLimits sessionLimits = new SessionLimits(8, 3);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        // 3600000 ms is one hour, so a call made at t=1000 ms gives an expiry of 3601000 ms.
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new Settings(expiresAt, sessionLimits, featureFlags, 10.0, 1.2, 60);
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    @Override
    public DrmSessionReference preacquireSession(DrmEventDispatcher drmEventDispatcher, TrackFormat trackFormat) {
        // Returns DrmSessionReference.EMPTY instead of preparing a session ahead of time.
        return DrmSessionReference.EMPTY;
    }

    @Override
    public File get(CacheKey cacheKey) {
        // Every lookup misses, which matches put, since put stores nothing.
        return null;
    }

    @Override
    public void setPlayer(Looper looper, PlayerId playerId) {
    }

    @Override
    public long read(ExtractorInput extractorInput) {
        // Reports -1 for every input without reading from it.
        return -1L;
    }

    @Override
    public int getCryptoType(TrackFormat trackFormat) {
        // 1 marks a track that carries DRM init data and 0 one that does not. acquireSession
        // branches on the same null check.
        return trackFormat.drmInitData != null ? 1 : 0;
    }

    @Override
    public boolean encode(Object data, File file, LoadOptions loadOptions) {
        // data must be a Resource wrapping a GifDrawable whose frame loader is a GifFrameLoader.
        // Anything else throws ClassCastException.
        GifDrawable gifDrawable = (GifDrawable) ((Resource) data).get();
        boolean success;
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing it to the file does
            // not move the decoder's buffer position.
            ByteBufferUtil.toFile(((GifFrameLoader) gifDrawable.state.frameLoader).decoder.data.asReadOnlyBuffer(), file);
            success = true;
        } catch (IOException e) {
            // A failed write returns false instead of throwing.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            success = false;
        }
        return success;
    }

    @Override
    public int getEncodeStrategy(LoadOptions loadOptions) {
        // Returns 1 whatever the options are.
        return 1;
    }

    @Override
    public Settings buildFromJson(MediaHelper mediaHelper, JSONObject jSONObject) {
        // The JSON is ignored, so each call yields fresh defaults with a new one-hour expiry.
        return defaultSettings(mediaHelper);
    }

    @Override
    public void reset(Object list) {
        ((List) list).clear();
    }

    @Override
    public ModelLoader build(MultiLoaderFactory multiLoaderFactory) {
        // Asks the multi-factory for the UrlModel-to-InputStream loader and wraps it in a
        // StreamLoader built with argument 1.
        return new StreamLoader(multiLoaderFactory.build(UrlModel.class, InputStream.class), 1);
    }

    @Override
    public void initExtractor(MediaExtractor mediaExtractor, Object source) throws IOException {
        // source must be a ByteBuffer, and the extractor then reads it through a
        // ByteBufferDataSource.
        ByteBuffer byteBuffer = (ByteBuffer) source;
        mediaExtractor.setDataSource(new ByteBufferDataSource(byteBuffer));
    }

    // Picks 0 when neither version exists, -1 for the local module, 1 for the remote one
    @Override
    public SelectionResult selectModule(Context context, String moduleId, VersionProvider versionProvider) {
        SelectionResult selectionResult = new SelectionResult();
        selectionResult.localVersion = versionProvider.getLocalVersion(context, moduleId);
        int remoteVersion = versionProvider.getRemoteVersion(context, moduleId, true);
        selectionResult.remoteVersion = remoteVersion;
        int localVersion = selectionResult.localVersion;
        // With local 3 and remote 3 the tie gives -1, keeping the local module. With local 0 and
        // remote 2 the result is 1.
        if (localVersion == 0 && remoteVersion == 0) {
            selectionResult.selection = 0;
        } else if (localVersion >= remoteVersion) {
            selectionResult.selection = -1;
        } else {
            selectionResult.selection = 1;
        }
        return selectionResult;
    }

    @Override
    public SeekMap createSeekMap() {
        // Each call builds a new seek map that cannot seek.
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public void put(CacheKey cacheKey, w1_2 w1_2) {
    }

    @Override
    public void initRetriever(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
        // As in initExtractor, source must be a ByteBuffer or the cast throws.
        ByteBuffer byteBuffer = (ByteBuffer) source;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
    }

    @Override
    public void onInitializationCompleted() {
        // Only logs at verbose level under the CAS tag.
        Log.v("CAS", "YandexAds Initialized in second process");
    }

    @Override
    public void startSeek(long positionUs) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public DrmSession acquireSession(DrmEventDispatcher drmEventDispatcher, TrackFormat trackFormat) {
        // A track without DRM data needs no session, so null is returned.
        if (trackFormat.drmInitData == null) {
            return null;
        }
        // A track with DRM data gets a session already in an error state, wrapping
        // UnsupportedDrmException with code 6001, so the failure comes through the session rather
        // than being thrown from this call.
        return new ErrorStateDrmSession(new DrmSessionException(new UnsupportedDrmException(), 6001));
    }

    @Override
    public void finish() {
    }

    @Override
    public void release() {
    }

    public boolean isTracked(CharSequence charSequence) {
        // Gives true only for TrackedSpannable instances, and false for null because instanceof is
        // false for null.
        return charSequence instanceof TrackedSpannable;
    }

    @Override
    public Object construct() {
        // Each call returns a new empty container: a ConcurrentHashMap for type 1 and an
        // ArrayDeque for 0 or any other value.
        switch (this.type) {
            case 1:
                return new ConcurrentHashMap<>();
            default:
                return new ArrayDeque<>();
        }
    }

    @Override
    public TrackOutput track(int id, int trackType) {
        // Each call returns a new DiscardingTrackOutput, and id and trackType are not read.
        return new DiscardingTrackOutput();
    }
}
