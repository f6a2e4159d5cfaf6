package viewability;

/** Whether the measurement SDK has been activated (it is activated once per process). */
public final class SdkState {
    public boolean activated;
}
