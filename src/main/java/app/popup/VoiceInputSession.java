package app.popup;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import data.PopupData;

/** A popup shown over the keyboard by {@link PopupManager}. */
public interface VoiceInputSession {
    void show(@NonNull ViewGroup container, @Nullable PopupData data);

    void dismiss();

    boolean isShowing();

    /** Whether a touch outside the popup may close it. */
    boolean isClosable();

    void onPause();

    void onResume();

    void onHidden();

    void onDestroy();

    /** Fills the popup's views from {@code data}. */
    void bindData(@Nullable PopupData data);

    /** Releases what the popup holds once it is no longer kept. */
    void onRecycle();
}
