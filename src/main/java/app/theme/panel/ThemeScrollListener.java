/*
 * Runs CameraTaskUtils.runCameraTask whenever a RecyclerView this listener is attached to comes to
 * rest at SCROLL_STATE_IDLE; ThemeSectionsHolder attaches one to each of its three rows.
 */
package app.theme.panel;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CameraTaskUtils;

public final class ThemeScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            CameraTaskUtils.runCameraTask();
        }
    }
}
