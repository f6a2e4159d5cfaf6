package update;

/** Whether a newer version of the app than the installed one is out (EffectHelper.updateFlag sets it). */
public final class VersionState {
    public static final VersionState INSTANCE = new VersionState();

    public boolean flag;
}
