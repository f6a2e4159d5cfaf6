package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The accessor for Java 9 and later: tries setAccessible first and, when the module system refuses,
 * sets the "override" flag of the object through sun.misc.Unsafe (as Gson's UnsafeReflectionAccessor).
 */
public final class ModernReflectionAccessor extends AccessibilityHelper {

    private static Object unsafe;
    private static Field overrideField;

    static {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field f = unsafeClass.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            unsafe = f.get(null);
        } catch (Exception e) {
            unsafe = null;
        }
        try {
            overrideField = AccessibleObject.class.getDeclaredField("override");
        } catch (NoSuchFieldException e) {
            overrideField = null;
        }
    }

    @Override
    public final void makeAccessible(AccessibleObject object) {
        try {
            object.setAccessible(true);
        } catch (RuntimeException e) {
            if (!makeAccessibleWithUnsafe(object)) {
                throw new RuntimeException("Gson couldn't modify fields for " + object
                        + "\nand sun.misc.Unsafe not found.\nEither write a custom type adapter,"
                        + " or make fields accessible, or include sun.misc.Unsafe.", e);
            }
        }
    }

    boolean makeAccessibleWithUnsafe(AccessibleObject object) {
        if (unsafe != null && overrideField != null) {
            try {
                Method getLong = unsafe.getClass().getMethod("objectFieldOffset", Field.class);
                long offset = (Long) getLong.invoke(unsafe, overrideField);
                Method putBoolean = unsafe.getClass().getMethod("putBoolean", Object.class, long.class, boolean.class);
                putBoolean.invoke(unsafe, object, offset, true);
                return true;
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }
}
