package app.di;

import java.util.HashMap;

import jk.e;

import l2.f;

import provider.ServiceProvider;

import tk.a_2;

import uk.k_2;

public final class ServiceLocator {
    public static final e instanceLazy = f.f(1, InstanceFactory.instance);
    public HashMap cache;
    public ServiceProvider provider;

    public static final ServiceLocator getInstance() {
        return (ServiceLocator) instanceLazy.getValue();
    }

    // Returns the cached service for the class, otherwise asks the provider and caches its result
    public final <T> T resolve(Class<T> javaClass) {
        Object service;
        String canonicalName = javaClass.getName();
        HashMap hashMap = this.cache;
        Object service2 = null;
        Object cached = hashMap != null ? hashMap.get(canonicalName) : null;
        if (cached != null) {
            return (T) cached;
        }
        Exception e;
        try {
            ServiceProvider serviceProvider = this.provider;
            if (serviceProvider != null) {
                service2 = serviceProvider.getService(javaClass);
            }
            service = service2;
            if (service == null) {
                return (T) service;
            }
            try {
                HashMap hashMap2 = this.cache;
                if (hashMap2 != null) {
                    hashMap2.put(canonicalName, service);
                }
                return (T) service;
            } catch (Exception e2) {
                e = e2;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return (T) cached;
        }
        e.printStackTrace();
        return (T) service;
    }

    public static final class InstanceFactory extends k_2 implements a_2 {
        public static final InstanceFactory instance = new InstanceFactory();

        public InstanceFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new ServiceLocator();
        }
    }
}
