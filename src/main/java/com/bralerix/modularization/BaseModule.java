package com.bralerix.modularization;

import java.util.List;

import app.filter.ListFilter;

// Base of the module facades (ZalleRio, Sound, Theme): a module is there when its name is in the build's module list,
// and its real instance comes from the callback the app registers at start-up.
public abstract class BaseModule {

    public interface GetInstanceCallback {
        Object getInstance();
    }

    public static boolean isModuleListed(String name) {
        List<String> names = ListFilter.listNames;
        return names != null && names.contains(name);
    }
}
