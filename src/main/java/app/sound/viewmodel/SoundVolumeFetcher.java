/*
 * Reads the keyboard sound volume from the setting service and returns it boxed as a Float. invoke
 * runs a fresh instance's invokeSuspend at once, and with no suspension points the read completes
 * in one pass. The caller gets the stored volume, or the substitutes set below.
 */
package app.sound.viewmodel;

import kotlin.ResultKt;
import analytics.AnalyticsHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;

@DebugMetadata(c = "com.bralerix.sound.ui.viewmodel.KeyboardSoundTryViewModel$getSoundVolume$2", f = "KeyboardSoundTryViewModel.kt", l = {}, m = "invokeSuspend")
public final class SoundVolumeFetcher extends SuspendLambda implements Function2<Object, Object, Object> {

    public SoundVolumeFetcher(Continuation<? super SoundVolumeFetcher> $completion) {
        super(2, (Continuation) $completion);
    }

    @Override
    public final Continuation<Unit> create(final Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new SoundVolumeFetcher((Continuation) $completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return new SoundVolumeFetcher((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        float vol;

        try {
            // The service lookup result is cast to SettingService, so a failed cast or a throw
            // from getVolume lands in the catch below.
            vol = ((SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING)).getVolume();
            // a stored value of -1 falls back to half volume
            if (AnalyticsHelper.floatEquals(vol, -1.0F)) {
                vol = 0.5F;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields 0, so the caller always receives a number instead of an error.
            vol = 0.0F;
        }
        // Boxed because invokeSuspend returns Object.
        return new Float(vol);
    }
}
