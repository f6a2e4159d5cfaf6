package app.bootstrap;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import app.common.QueuedWorkFlusher;
import app.common.TimeoutSuppressingHandler;
import app.common.WindowManagerProxyHandler;

import util.DensityUtils;

import push.PushManager;

import model.config.ConfigManager;

import theme3.ThemeManager;

import tracking.ViewEventTracker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Objects;

/**
 * Performs deferred startup work on the handler that AppStartup posts it to, about ten seconds
 * after launch. It refreshes remote configs when due and starts a theme load. It then replaces the
 * window session singleton with a dynamic proxy, wraps the default uncaught exception handler and,
 * below Android O, hooks the ActivityThread main handler. The reflection steps are independent: a
 * failure in one is caught, and the remaining steps still run.
 */
public final class DelayedStartupTask implements Runnable {
    @Override
    public final void run() {
        SystemClock.elapsedRealtime();
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager.shouldRefresh()) {
            configManager.lastRefresh = System.currentTimeMillis();
            configManager.fetchConfigs();
        }
        ThemeManager.SingletonHolder.INSTANCE.startThemeLoad(null);
        Objects.requireNonNull(PushManager.getInstance());
        // Wrap the window session in a proxy
        if (Build.VERSION.SDK_INT != 27) try {
            final Class<?> wmClass = Class.forName("android.view.WindowManagerGlobal");
            final Field sessionField = wmClass.getDeclaredField("sWindowSession");
            sessionField.setAccessible(true);
            Object session = sessionField.get(null);
            if (session == null) {
                final Method getSession = wmClass.getDeclaredMethod("getWindowSession");
                getSession.setAccessible(true);
                session = getSession.invoke(null);
            }
            // The proxy implements every interface of the session's concrete class and routes each
            // call to WindowManagerProxyHandler, which is constructed with the real session.
            sessionField.set(null, Proxy.newProxyInstance(
                    session.getClass().getClassLoader(),
                    session.getClass().getInterfaces(),
                    new WindowManagerProxyHandler(session)
            ));
        } catch (Exception e) {
        }

        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler, possibly null, is handed to the wrapper, so each run wraps
        // whatever handler is currently the default.
        Thread.setDefaultUncaughtExceptionHandler(new TimeoutSuppressingHandler(previous));
        // Install a callback on the main thread handler of ActivityThread
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !DensityUtils.handlerInstalled) {
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Object activityThread = clazz.getDeclaredMethod("currentActivityThread").invoke(null);
                Field mhField = clazz.getDeclaredField("mH");
                mhField.setAccessible(true);
                Object mh = mhField.get(activityThread);
                Field callbackField = Handler.class.getDeclaredField("mCallback");
                callbackField.setAccessible(true);
                callbackField.set(mh, new QueuedWorkFlusher());
                DensityUtils.handlerInstalled = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                DensityUtils.handlerInstalled = true;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                DensityUtils.handlerInstalled = true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                DensityUtils.handlerInstalled = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                DensityUtils.handlerInstalled = true;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                DensityUtils.handlerInstalled = true;
            } catch (Throwable t) {
                t.printStackTrace();
                DensityUtils.handlerInstalled = true;
            }
        }
        // requireNonNull throws NullPointerException here if the tracker instance has not been
        // created.
        ViewEventTracker tracker = ViewEventTracker.instance;
        SystemClock.elapsedRealtime();
        Objects.requireNonNull(tracker);
    }
}
