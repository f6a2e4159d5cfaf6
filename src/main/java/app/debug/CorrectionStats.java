package app.debug;

import app.util.Logger;

/**
 * How the autocorrections of the typing path end: taken back by the delete key right after they were made (the
 * revert counts), written to the debug log.
 */
public final class CorrectionStats {
    /** Deletes that took back a word autocorrection had marked for a revert. */
    public static int revertCount;
    /** Autocorrections taken back (restored to the typed word, or deleted while reverting is off). */
    public static int correctionRevertCount;

    private CorrectionStats() {
    }

    public static void log(String message) {
        Logger.debug(message);
    }

    /** An autocorrected word was taken back by the delete key. */
    public static void onCorrectionReverted() {
        correctionRevertCount++;
        log("correction reverted: " + correctionRevertCount);
    }
}
