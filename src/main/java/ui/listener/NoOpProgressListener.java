package ui.listener;

import com.bralerix.floatingkbd.BothLineProgress;

/**
 * Progress listener without any behavior of its own.
 */
public final class NoOpProgressListener implements BothLineProgress.ProgressListener {
}
