/*
 * Reacts to a sound download. At 100 percent it unzips the sound's archive into its folder, checks
 * that the sound files exist, saves the sound, marks it as selected in the fragment's adapter and
 * applies it to the activity's custom theme. It then tells the fragment about the success and
 * replays a click on the sound's row. An exception passed in, an IOException while unzipping, or
 * missing files after unzipping all end in SoundFragment.onDownloadFailed. Nothing happens if the
 * fragment has left its page or the sound is null.
 */
package app.theme.sound;

import app.theme.custom.EffectViewHolder;
import app.tortaren.ui.SoundListAdapter;
import app.tortaren.ui.TortaRenPagerAdapter;
import app.common.ZipUtils;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.tortaren.TortaRenActivity;
import download.DownloadController;
import sound.SoundManager;
import tracking.EventTracker;

import java.io.File;
import java.io.IOException;

public final class SoundUnzipCallback implements DownloadController.ProgressListener {
    public final SoundFragment fragment;
    public final Sound sound;
    public final EffectViewHolder soundManagerRef;
    public final int position;
    public SoundUnzipCallback(SoundFragment fragment, Sound sound, EffectViewHolder ref, int position) {
        this.fragment = fragment;
        this.sound = sound;
        this.soundManagerRef = ref;
        this.position = position;
    }

    @Override
    public void onProgress(int progress, Exception e) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        if (sound == null) {
            return;
        }
        // A null exception means progress is being reported; a non-null one means the download
        // failed.
        if (e == null) {
            // Only act once the download is complete.
            if (progress != 100) {
                return;
            }
            try {
                String zipPath = SoundManager.getInstance().getZipPath(sound);
                String soundDir = SoundManager.getInstance().getSoundFolder(sound);
                ZipUtils.unzip(new File(zipPath), soundDir);
                // Unzipping without an error is not enough; the files are checked again and the
                // sound is reported as failed if they are missing.
                if (!SoundManager.getInstance().hasSoundFiles(sound)) {
                    SoundFragment.onDownloadFailed(fragment, sound, soundManagerRef);
                    return;
                }
                SoundManager.getInstance().saveSound(sound);
                SoundListAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.selectedName = sound.name;
                }
                SoundFragment.SoundSelectionCallback listener = fragment.listener3;
                if (listener != null) {
                    // The listener is cast to TortaRenPagerAdapter, so any other implementation
                    // raises a ClassCastException here.
                    TortaRenActivity activity = ((TortaRenPagerAdapter) listener).activity;
                    activity.customTheme.setSound(sound);
                    activity.refreshKeyboardLayout();
                    EventTracker.getInstance().onSoundApplied(sound);
                }
                // Success is reported before the click is replayed, so the click handler sees the
                // sound as downloaded.
                fragment.onDownloadSuccess(sound, soundManagerRef);
                fragment.onSoundClicked(soundManagerRef, sound, position);
                // Returning here skips the failure report below, which is reached only after an
                // IOException or a download error.
                return;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            e.printStackTrace();
        }
        SoundFragment.onDownloadFailed(fragment, sound, soundManagerRef);
    }
}
