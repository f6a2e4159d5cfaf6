package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;

import app.bootstrap.AppBootstrap;
import app.bootstrap.AppStartup;
import app.startup.SdkStartup;
import app.startup2.DauReporterRegistrar;
import appcontext.AppContextHolder;

/**
 * The Application: keeps the one instance and runs the start-up work.
 */
public class App extends Application {
    private static App instance;

    private AppStartup serviceManagerTemp;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public AppStartup getServiceManagerTemp() {
        return serviceManagerTemp;
    }

    /** True on the first launches after a new install (no version code stored yet). */
    public boolean isNewUserFirstOpen() {
        AppStartup startup = serviceManagerTemp;
        return startup != null && Boolean.TRUE.equals(startup.isNewInstall);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.getInstance().setContext(this);
        AppBootstrap.initialize(this);
        AppStartup startup = new AppStartup();
        startup.initialize(this);
        serviceManagerTemp = startup;
        AppStartup.runServiceManagerTasks();
        SdkStartup.initialize(this);
        DauReporterRegistrar.registerDauReport();
    }
}
