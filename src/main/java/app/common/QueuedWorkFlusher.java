package app.common;

import android.os.Handler;
import android.os.Message;

import app.effect.EffectHelper;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * For the handled message codes, resolves QueuedWork's pending finishers once via reflection and clears them.
 */
public final class QueuedWorkFlusher implements Handler.Callback {
   @Override
   public final boolean handleMessage(Message msg) {
      switch(msg.what) {
      case 101:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      case 102:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      case 103:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      case 104:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      case 115:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      case 116:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      case 137:
         if (!EffectHelper.enabled) {
            try {
               Class cl = Class.forName("android.app.QueuedWork");
               Field sPendingWorkFinishers = cl.getDeclaredField("sPendingWorkFinishers");
               sPendingWorkFinishers.setAccessible(true);
               Object o = sPendingWorkFinishers.get((Object)null);
               EffectHelper.pendingQueue = o instanceof ConcurrentLinkedQueue ? (ConcurrentLinkedQueue)o : null;
               EffectHelper.enabled = true;
            } catch (Throwable e) {
               e.printStackTrace();
               EffectHelper.enabled = false;
            }
         }
         break;
      default:
         return false;
      }

      ConcurrentLinkedQueue pendingQueue = EffectHelper.pendingQueue;
      if (pendingQueue == null) {
         return false;
      }
      pendingQueue.clear();
      return false;
   }
}
