/*
 * Holds what the controller and renderer share: the sensor loop, the tilt listener and the
 * rotation mode, where 1 swaps the axes.
 */
package parallax;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SensorState {
    public Function0<Unit> callback;

    public Function1<? super float[], Unit> listener;
    public int screenRotation = 1;
}
