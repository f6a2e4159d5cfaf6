package helper;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.io.File;
import java.io.IOException;

import app.common.ZipUtils;
import app.sound.viewmodel.SoundTryViewModel;
import download.DownloadController;
import sound.SoundManager;

/**
 * The download of a sound on its try-out page: shows the progress, then unzips it and saves it; a failure or a zip
 * without sound files puts the page back to "download".
 */
public final class SoundDownloadListener implements DownloadController.ProgressListener {
    public final Sound sound;
    public final SoundTryViewModel viewModel;

    public SoundDownloadListener(Sound sound, SoundTryViewModel viewModel) {
        this.sound = sound;
        this.viewModel = viewModel;
    }

    @Override
    public void onProgress(int progress, Exception error) {
        if (error == null && progress < 100) {
            sound.progress = progress;
            viewModel.downloadStatus = viewModel.DOWNLOADING_CODE;
            viewModel.downloadingLiveData.setValue(Boolean.TRUE);
            viewModel.progressLiveData.setValue(progress);
            viewModel.updateState();
            return;
        }
        boolean saved = false;
        if (error == null) {
            SoundManager manager = SoundManager.getInstance();
            try {
                ZipUtils.unzip(new File(manager.getZipPath(sound)), manager.getSoundFolder(sound));
                if (manager.hasSoundFiles(sound)) {
                    manager.saveSound(sound);
                    saved = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            error.printStackTrace();
        }
        sound.isDownloading = false;
        sound.progress = saved ? 100 : 0;
        viewModel.downloadStatus = saved ? viewModel.APPLY_CODE : 0;
        viewModel.downloadingLiveData.setValue(Boolean.FALSE);
        viewModel.progressLiveData.setValue(sound.progress);
        viewModel.soundOffLiveData.setValue(saved);
        viewModel.updateState();
    }
}
