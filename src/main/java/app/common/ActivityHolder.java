package app.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityHolder {
   public static WeakReference<Activity> activity = null;
   public static ArrayList entries = new ArrayList();
}
