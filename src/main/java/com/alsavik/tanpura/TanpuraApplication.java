/*
 * Starts the app's services in order. It installs a crash-reporting module, plants a Timber tree
 * that forwards warnings and errors to it, and initialises Prefs. It then stores a default
 * application id once, and finally initialises analytics and Saazs. Prefs has to be ready before
 * the edit and before Saazs.
 */
package com.alsavik.tanpura;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;

import static android.util.Log.DEBUG;
import static android.util.Log.INFO;
import static android.util.Log.VERBOSE;

public class TanpuraApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Module crashlyticsModule = new CrashlyticsModule(new DataSource(), new Cache(), new CrashReportConfig(1.0F, null, null, false));
        ModuleInstaller.install(this, crashlyticsModule);

        Timber.plant(new CrashlyticsTree());
        Prefs.init(getApplicationContext(), PrefsConverter.INSTANCE);

        PrefsEditor appEditor = Prefs.edit(AppKeys.APPLICATION_ID);
        // Written only when absent, so an existing value survives later launches.
        if (!appEditor.contains(AppKeys.APPLICATION_ID)) {
            appEditor.put(AppKeys.APPLICATION_ID, "com.alsavik.tanpura.app");
        }

        AnalyticsUtils.init(this);
        Saazs.init();
    }

    public static final class CrashlyticsTree extends Timber.Tree {
        public static final String CRASHLYTICS_KEY_PRIORITY = "priority";
        public static final String CRASHLYTICS_KEY_TAG = "tag";
        public static final String CRASHLYTICS_KEY_MESSAGE = "message";

        private CrashlyticsTree() {
        }

        @Override
        public void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable t) {
            // Verbose, debug and info logs are dropped, so only warn, error and assert priorities
            // are reported.
            if (priority == VERBOSE || priority == DEBUG || priority == INFO) {
                return;
            }
            // ensureInitialized is called before each getInstance access.
            CrashlyticsModule.ensureInitialized();
            CrashlyticsModule.getInstance().config.setCustomKey(CRASHLYTICS_KEY_PRIORITY, Integer.toString(priority));
            CrashlyticsModule.ensureInitialized();
            CrashlyticsModule.getInstance().config.setCustomKey(CRASHLYTICS_KEY_TAG, tag);
            CrashlyticsModule.ensureInitialized();
            CrashlyticsModule.getInstance().config.setCustomKey(CRASHLYTICS_KEY_MESSAGE, message);
            // Without a throwable, the message is wrapped in a new Exception so it is still
            // recorded as an exception.
            if (t == null) {
                CrashlyticsModule.recordException(new Exception(message));
            } else {
                CrashlyticsModule.recordException(t);
            }
        }
    }
}
