/*
 * Creates startup services lazily, one per ServiceType, either on demand through getService or in
 * the background through scheduleTask. The type's mainThread flag picks the handler: 1 selects the
 * main looper, and anything else selects a worker thread started in the constructor. A scheduled
 * creation is a message whose what is 2000 plus the ordinal. getService cancels that pending
 * message and creates the service on the calling thread instead. Creation always goes through the
 * synchronized createService, which initializes and stores the service and posts a 3000 message
 * that calls finish 10 seconds later.
 */
package app.registry;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.listeners.StartupTask;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    /**
     * Built when the class loads, so both handlers exist before any static call uses them.
     */
    public static ServiceManager instance = new ServiceManager();
    public ConcurrentHashMap<ServiceType, StartupTask> services = new ConcurrentHashMap<>();
    public ServiceHandler workHandler;
    public ServiceHandler mainHandler;

    public static <T extends StartupTask> T getService(ServiceType serviceType) {
        StartupTask startupTask = instance.services.get(serviceType);
        if (startupTask == null) {
            (serviceType.mainThread == 1 ? instance.mainHandler : instance.workHandler).removeMessages(serviceType.ordinal() + 2000);
            startupTask = instance.createService(serviceType);
        }
        return (T) startupTask;
    }

    public final void scheduleTask(ServiceType serviceType) {
        Handler handler = serviceType.mainThread == 1 ? this.mainHandler : this.workHandler;
        Message message = new Message();
        message.what = serviceType.ordinal() + 2000;
        message.obj = serviceType;
        handler.sendMessage(message);
    }

    public final synchronized StartupTask createService(ServiceType serviceType) {
        // Checked under the lock, so a type requested from several threads is created once and
        // later callers get the stored instance.
        if (this.services.get(serviceType) == null) {
            SystemClock.elapsedRealtime();
            Objects.requireNonNull(serviceType);
            StartupTask startupTask = null;
            try {
                Class<? extends StartupTask> cls = serviceType.serviceClass;
                startupTask = cls.newInstance();
            } catch (Exception e) {
            }
            startupTask.initialize();
            SystemClock.elapsedRealtime();
            this.services.put(serviceType, startupTask);
            Message message = new Message();
            message.what = 3000;
            message.obj = startupTask;
            (serviceType.mainThread == 1 ? this.mainHandler : this.workHandler).sendMessageDelayed(message, 10000L);
            return startupTask;
        }
        return this.services.get(serviceType);
    }

    public ServiceManager() {
        HandlerThread handlerThread = new HandlerThread("work_thread");
        handlerThread.start();
        this.workHandler = new ServiceHandler(handlerThread.getLooper());
        this.mainHandler = new ServiceHandler(Looper.getMainLooper());
    }

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        // 2000..2999 creates the service of that ordinal, 3000 finishes a created service
        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            // With five types the creation codes are 2000 to 2004; any other code except 3000 is
            // ignored.
            if (message.what < 2000 || message.what > 2999) {
                if (message.what == 3000) {
                    ((StartupTask) message.obj).finish();
                    return;
                }
                return;
            }
            ServiceManager.this.createService((ServiceType) message.obj);
        }
    }
}
