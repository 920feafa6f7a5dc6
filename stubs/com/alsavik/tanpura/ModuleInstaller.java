// Stand-in for the crash-reporting service: installs a module into the application.
package com.alsavik.tanpura;

import android.app.Application;

public final class ModuleInstaller {
    public static void install( Application application, Module module ) {
        module.install( application );
    }
}
