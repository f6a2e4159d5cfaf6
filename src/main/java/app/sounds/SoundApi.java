/*
 * Retrofit service whose GET on sounds/tapSounds emits a Result of Sound.
 */
package app.sounds;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.network.bean.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface SoundApi {
   @GET("sounds/tapSounds")
   Observable<Result<Sound>> fetchTapSounds();
}
