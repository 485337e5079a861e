/*
 * Sets up a client for the "common" module. It initialises the client, makes sure the shared
 * MediaHelper instance exists, and posts two tasks to the task registry. It then asks ModuleLoader
 * for a module only when "common" is a key in the optional-module table.
 */
package app.parcel.init;

import client.ClientInitializer;
import client.ClientSettings;
import client.TaskRegistry;
import listeners.ListenerWrapper;
import modules.ModuleLoader;
import app.ads.util.TaskRunnable;

import android.content.Context;

public final class ModuleInitializer {
    /**
     * Maps a module key to a package name, and the constructor looks up "common" in it.
     */
    public static final RegularImmutableMap optionalModules = RegularImmutableMap.create(1, new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"}, null);
    public final String moduleName;

    public ModuleInitializer(Context context, ClientSettings clientSettings) {
        context.getPackageName();
        ClientInitializer.init(context);
        // Locking the class means concurrent constructors create at most one MediaHelper.
        synchronized (MediaHelper.class) {
            if (MediaHelper.instance == null) {
                MediaHelper.instance = new MediaHelper(0);
            }
        }
        this.moduleName = "common";
        // moduleName is assigned before these tasks are posted.
        TaskRegistry.getInstance().post(new ListenerWrapper(this, 2));
        TaskRegistry.getInstance().post(new TaskRunnable(clientSettings, 1));
        if (optionalModules.containsKey("common")) {
            ModuleLoader.requestModule(context, (String) optionalModules.get("common"), false);
        }
    }
}
