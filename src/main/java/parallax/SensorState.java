package parallax;

import jk.Unit;

import tk.Function0;
import tk.Function1;

public final class SensorState {
    public Function0<Unit> callback;

    public Function1<? super float[], Unit> listener;
    public int screenRotation = 1;
}
