/*
 * Serves AssetFileDescriptor data to a loader framework. It opens and closes raw-resource file
 * descriptors for a ResourceLoader, and build picks one of three loaders from kind. It also wraps
 * PackageManager lookups on the held context and reports whether the binder caller is an instant
 * app.
 */
package app.resource.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.Binder;

import java.io.IOException;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;
import loading.ContextBoundLoader;
import loader.LoaderFactory;
import loader.MultiLoaderFactory;
import loader.ModelLoader;
import loading.ResourceLoader;
import loading.ResourceOpener;

/**
 * Supplies loaders whose data type is AssetFileDescriptor. The kind value decides which loader
 * build makes.
 */
public final class AssetFdLoader implements LoaderFactory, ResourceOpener {

    public final Context context;
    public final int kind;
    public AssetFdLoader(Context ctx, int kind) {
        this.kind = kind;

        this.context = ctx;
    }


    @Override
    public Class getDataType() {
        return AssetFileDescriptor.class;
    }


    /**
     * Only the resource id is used; the theme is ignored.
     */
    @Override
    public Object loadRawResource(Resources resources, int raw, Resources.Theme theme) {
        return resources.openRawResourceFd(raw);
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager's own argument order; an
     * unknown package throws NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo getPackageInfo(final int flags, final String packageName) throws PackageManager.NameNotFoundException {
      return  context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * The value must be an AssetFileDescriptor, such as one from loadRawResource, or the cast
     * throws ClassCastException.
     */
    @Override
    public void closeResource(Object value) throws IOException {
        ((AssetFileDescriptor) value).close();
    }

    public boolean isCallerInstantApp() {
        // A call from this process's own UID is checked against the held context. Other callers
        // are first resolved to a package name, and PackageManager.isInstantApp needs API 26. An
        // unknown UID or an older platform gives false.
        if (Binder.getCallingUid() == android.os.Process.myUid())
            return InstantApps.isInstantApp(context);
        else {

            if (PlatformVersion.isAtLeastO()) {
                String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (nameForUid != null) {
                    return context
                            .getPackageManager()
                            .isInstantApp(nameForUid);
                }
            }
            return false;
        }
    }


    @Override
    public ModelLoader build(final MultiLoaderFactory factory) {
        switch (kind) {

            case 1: {

                return new ResourceLoader(context, this);

            }

            case 2: {
                return new ContextBoundLoader(context, 0);

            }


            // Only this case uses factory, asking it for an Integer-to-AssetFileDescriptor loader
            // to wrap; case 1 passes this object itself as the opener.
            default: {
                final ModelLoader loader = factory
                        .build(Integer.class, AssetFileDescriptor.class);
                return new ResourceLoader(context, loader);

            }
        }

    }

}
