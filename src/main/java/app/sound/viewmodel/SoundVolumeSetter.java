/*
 * Writes a given keyboard sound volume to the setting service as a suspend lambda. The volume is
 * captured at construction, and create copies it into each new instance. invoke builds one through
 * create and runs its invokeSuspend immediately, returning Unit whatever the write does.
 * Exceptions from the service are not caught and reach the caller.
 */
package app.sound.viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;

@DebugMetadata(c = "com.bralerix.sound.ui.viewmodel.KeyboardSoundTryViewModel$setKeyboardSoundVolume$1", f = "KeyboardSoundTryViewModel.kt", l = {}, m = "invokeSuspend")
public final class SoundVolumeSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    // Passed unchanged to setVolume; no range check is made here.
    public final float volume;

    public SoundVolumeSetter(float volume, Continuation<? super SoundVolumeSetter> $completion) {
        super(2, (Continuation) $completion);
        this.volume = volume;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) (new SoundVolumeSetter(this.volume, (Continuation) $completion));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SoundVolumeSetter setter = (SoundVolumeSetter) (Object) this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension points, so the write is done when this call returns.
        setter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if resumed with a failure, before anything is written.
        ResultKt.throwOnFailure($result);
        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        settingService.setVolume(this.volume);
        return Unit.INSTANCE;
    }
}
