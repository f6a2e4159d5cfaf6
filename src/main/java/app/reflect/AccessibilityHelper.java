package app.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityHelper {
    // Picks the accessor matching the running Java version.
    public static final AccessibilityHelper instance = (JavaVersion.getMajorJavaVersion() < 9 ? new ReflectionAccessor() : new ModernReflectionAccessor());
    public abstract void makeAccessible(AccessibleObject object);
}
