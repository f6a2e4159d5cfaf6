package app.sounds;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.network.bean.Result;

import nj.e;

import pm.f;

public interface SoundApi {
   @f("sounds/tapSounds")
   e<Result<Sound>> fetchTapSounds();
}
