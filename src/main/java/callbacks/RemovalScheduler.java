package callbacks;

/** Something that takes itself out of its owner's list once its work is done. */
public interface RemovalScheduler {
    void scheduleRemoval();
}
