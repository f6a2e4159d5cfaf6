/*
 * Builds the fixed list of six settings items as the body of a coroutine tied to a
 * SettingsViewModel. invoke uses create to make a fresh instance bound to the same view model and
 * runs its invokeSuspend at once. invokeSuspend first rethrows a failed result. It then looks up
 * each icon and label through ViewModelResources and returns the list without suspending. The
 * coroutine scope argument is only cast, never used.
 */
package app.settings;

import com.ikeyboard.theme.crystal.diamonds.R;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.click.ViewModelResources;

import kotlin.ResultKt;

@DebugMetadata(c = "com.bralerix.ui.settings.SettingsViewModel$getItems1$2", f = "SettingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class SettingsItemsSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;

    public SettingsItemsSuspendLambda(SettingsViewModel viewModel, Continuation<? super SettingsItemsSuspendLambda> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw; each call runs on a new instance, so no state carries over between calls.
        return ((SettingsItemsSuspendLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SettingsItemsSuspendLambda(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, that exception is thrown here before any
        // item is built.
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList(5);
        // Items are added in the order shown, each with its own type code, drawable and string
        // resource.
        arrayList.add(new SettingsItem(1, ViewModelResources.getDrawableSafely(this.viewModel, R.drawable.menu_mine_personal), ViewModelResources.getStringSafely(this.viewModel, R.string.edit_personal_dictionary)));
        arrayList.add(new SettingsItem(3, ViewModelResources.getDrawableSafely(this.viewModel, R.drawable.menu_mine_language), ViewModelResources.getStringSafely(this.viewModel, R.string.subtype_locale)));
        arrayList.add(new SettingsItem(5, ViewModelResources.getDrawableSafely(this.viewModel, R.drawable.menu_mine_preferences), ViewModelResources.getStringSafely(this.viewModel, R.string.title_preferences)));
        arrayList.add(new SettingsItem(6, ViewModelResources.getDrawableSafely(this.viewModel, R.drawable.menu_mine_feedback), ViewModelResources.getStringSafely(this.viewModel, R.string.title_feedback)));
        arrayList.add(new SettingsItem(9, ViewModelResources.getDrawableSafely(this.viewModel, R.drawable.menu_mine_about), ViewModelResources.getStringSafely(this.viewModel, R.string.title_about)));
        arrayList.add(new SettingsItem(11, ViewModelResources.getDrawableSafely(this.viewModel, R.drawable.menu_mine_share), ViewModelResources.getStringSafely(this.viewModel, R.string.text_share)));
        return arrayList;
    }
}
