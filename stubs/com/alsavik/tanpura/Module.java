// Stand-in for the crash-reporting service: a module that ModuleInstaller installs.
package com.alsavik.tanpura;

import android.app.Application;

public interface Module {
    void install( Application application );
}
