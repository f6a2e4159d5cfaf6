/*
 * Hands out one shared instance that builds API services from a Retrofit provider and caches them
 * by class name. The cache and provider fields both start null. While provider is null, resolve
 * returns null. While cache is null, nothing is stored, so each call goes back to the provider.
 */
package app.di;

import java.util.HashMap;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ServiceLocator {
    /**
     * SYNCHRONIZED mode builds the single instance once, under a lock, on the first getInstance
     * call from any thread.
     */
    public static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.instance);
    public HashMap cache;
    public Retrofit provider;

    public static final ServiceLocator getInstance() {
        return (ServiceLocator) instanceLazy.getValue();
    }

    // Returns the cached service for the class, otherwise asks the provider and caches its result
    public final <T> T resolve(Class<T> javaClass) {
        Object service;
        // getName gives the binary name, so a nested interface is keyed as "Outer$Inner".
        String canonicalName = javaClass.getName();
        HashMap hashMap = this.cache;
        Object service2 = null;
        Object cached = hashMap != null ? hashMap.get(canonicalName) : null;
        if (cached != null) {
            return (T) cached;
        }
        Exception e;
        try {
            Retrofit serviceProvider = this.provider;
            if (serviceProvider != null) {
                service2 = serviceProvider.create(javaClass);
            }
            service = service2;
            // A null result is not cached, so a later call asks the provider again.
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
            // A failure in create returns the cached value, which is null here because a cache hit
            // returned earlier.
            e3.printStackTrace();
            return (T) cached;
        }
        e.printStackTrace();
        return (T) service;
    }

    public static final class InstanceFactory extends Lambda implements Function0 {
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
