/*
 * Turns off Java access checks on any given reflective member via setAccessible(true).
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor extends AccessibilityHelper {
    @Override
    public final void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
