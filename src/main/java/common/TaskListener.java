package common;

/**
 * Who a background task reports to. The task hands its progress and result to the listener its caller gave it
 * (for the DIY background download: ThemeListAdapter.BackgroundListener, which holds the list).
 */
public interface TaskListener {
}
