package com.kika.modulesound;

import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.network.bean.Result;

import java.util.ArrayList;

import app.di.ServiceLocator;
import app.sounds.SoundApi;
import app.task.Callback;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import settings.SettingsStore;

/** The "kika_sound" service: its settings are kept in the preference files it is given. */
public class SoundServiceIMPL extends SettingsStore implements SoundService {

    // The built-in sounds: off, and the system's own key click. Their pkgName is what the sound setting keeps.
    @Override
    public ArrayList<Sound> querySoundsFromLocal() {
        ArrayList<Sound> sounds = new ArrayList<>();
        sounds.add(builtIn("Sound Off"));
        sounds.add(builtIn("Default"));
        return sounds;
    }

    private static Sound builtIn(String name) {
        Sound sound = new Sound();
        sound.type = 1;
        sound.name = name;
        sound.pkgName = name;
        sound.key = name;
        sound.icon = "sound_item_img";
        return sound;
    }

    @Override
    public void querySoundsFromServer(final Callback<Sound> callback) {
        SoundApi api = ServiceLocator.getInstance().resolve(SoundApi.class);
        if (api == null) {
            callback.reset();
            return;
        }
        api.fetchTapSounds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Sound>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onEvent(d);
                    }

                    @Override
                    public void onNext(Result<Sound> result) {
                        if (result != null && result.code == 0 && result.data != null) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.reset();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.reset();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
