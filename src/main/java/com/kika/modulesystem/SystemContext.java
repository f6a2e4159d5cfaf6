package com.kika.modulesystem;

import android.content.Context;

import settings.SettingsStore;

import java.util.HashMap;

/**
 * The Kika module system: services registered under a key and created once, on first request.
 */
public final class SystemContext {
    private static final SystemContext instance = new SystemContext();

    private Context context;
    private final HashMap<String, Class<?>> serviceClasses = new HashMap<>();
    private final HashMap<String, Object> services = new HashMap<>();

    public static SystemContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean containsService(String key) {
        return serviceClasses.containsKey(key);
    }

    public synchronized void registeService(String key, Class<?> serviceClass) {
        serviceClasses.put(key, serviceClass);
    }

    public synchronized Object getSystemService(String key) {
        Object service = services.get(key);
        if (service != null) {
            return service;
        }
        Class<?> serviceClass = serviceClasses.get(key);
        if (serviceClass == null) {
            return null;
        }
        try {
            service = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create service " + key, e);
        }
        if (service instanceof SettingsStore) {
            ((SettingsStore) service).initSettingManager(context);
        }
        services.put(key, service);
        return service;
    }
}
