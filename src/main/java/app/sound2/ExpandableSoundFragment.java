/*
 * Shows local sounds as an expandable grid of two groups and applies the sound passed to
 * applySound. onViewCreated wires a LocalSoundAdapter2 through a RecyclerViewExpandableItemManager
 * into the RecyclerView and makes this fragment the adapter's listener and the manager's expand
 * and collapse listener. applySound either launches keyboard setup and parks the sound in
 * selectedSound, selectedPosition and selectedChild, or builds a player for the sound's type,
 * stores the setting, logs events and opens the try screen. onActivityResult replays a parked
 * selection, and onSaveInstanceState keeps the manager's state across recreation.
 */
package app.sound2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.greenrobot.eventbus.EventBus;

import ad.loader2.AdLoaderRegistry;
import analytics.AnalyticsHelper;
import app.ime.AudioHapticManager;
import app.keyboard.extras.KeyboardEnabledChecker;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sound.LocalSoundAdapter2;
import app.ui.handlers.BaseTrackedFragment;
import app.dispatch2.ResultHandler;
import util.DensityUtils;
import text.TextBuilder;
import sound.KeySound;
import sound.PackSound;
import sound.RepeatSound;
import sound.SoundManager;
import theme3.BaseTheme;
import theme3.ThemeManager;

public class ExpandableSoundFragment extends BaseTrackedFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, LocalSoundAdapter2.SoundItemListener {

    public static final int REQUEST_CODE = 0;

    public LocalSoundAdapter2 adapter;
    public RecyclerView recyclerView;
    public ViewGroup adContainer;
    /**
     * The manager's wrapper around adapter; this is what the RecyclerView holds and what onDestroy
     * releases.
     */
    public RecyclerView.Adapter wrappedAdapter;
    /**
     * Created in onViewCreated, so it is null before the view exists; onDestroy and
     * onSaveInstanceState check for that.
     */
    public RecyclerViewExpandableItemManager expandManager;

    /**
     * When true at onDestroy, code 37 is handed to TextBuilder.post with the default EventBus.
     */
    public boolean needsRefresh;
    /**
     * Selection parked while keyboard setup runs and replayed by onActivityResult; a completed
     * applySound resets these to null and -1.
     */
    public Sound selectedSound;
    public int selectedPosition;
    public int selectedChild = 0;

    /**
     * Registered as a field initializer, because the Activity Result API needs registration before
     * the fragment is created; applySound launches it when setup is still needed.
     */
    public final ActivityResultLauncher setupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 0));

    @Override
    public final String getTrackName() {
        return null;
    }

    /**
     * Copies the flag into the adapter's isPlaying and redraws every row; does nothing until
     * onViewCreated has built the adapter.
     */
    @Override
    public final void onUserVisibilityChanged(boolean value) {
        LocalSoundAdapter2 adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.isPlaying = value;
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            // 16 dp converted to pixels and truncated, so at density 2.0 both margins are 32 px;
            // it is passed as both margins, with 0 as the second argument. Only user-started
            // expands scroll.
            int margin = (int) (getActivity().getResources().getDisplayMetrics().density * 16.0f);
            this.expandManager.scrollToGroup(groupPosition, 0, margin, margin);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * A null sound is ignored. When setup is still needed, the sound is only parked and setup is
     * launched. Otherwise the sound becomes current in this fragment and the adapter, the matching
     * player is installed, the sound setting and name are stored, analytics events are logged and
     * the try screen opens.
     */
    public final void applySound(Sound sound, int groupPosition, int childPosition) {
        if (sound != null) {

            // Run keyboard setup first and remember the pending selection
            if (KeyboardEnabledChecker.isSetupNeeded(requireContext())) {
                FragmentActivity soundPreviewActivity = requireActivity();
                // The setup intent carries a bundle built from the tag "my", the sound's name and
                // its pkgName.
                Bundle metaData = DensityUtils.createBundle("my",
                        sound.name,
                        sound.pkgName);

                Intent setupIntent = SetupKeyboardActivity.createIntent(soundPreviewActivity, metaData);
                this.setupLauncher.launch(setupIntent);

                // Parked after launching; onActivityResult replays these when it receives
                // RESULT_OK for request code 9.
                this.selectedChild = childPosition;
                this.selectedPosition = groupPosition;
                this.selectedSound = sound;
                return;
            }

            // Still holds whatever the previous call left, because only the end of a full apply
            // clears it: a sound parked by a deferred setup (the same sound when that setup is
            // replayed), a sound named "Sound Off", or one applied while the context was null.
            Sound selectedSound = this.selectedSound;

            int typeOfSound = sound.type;
            boolean soundOff = false;

            KeySound playable = null;

            // If that earlier sound is type 4 and the current theme reports isRounded, the theme's
            // onDismiss runs before the new sound replaces it.
            if (selectedSound != null && selectedSound.type == 4) {
                BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                if (currentTheme != null && currentTheme.isRounded()) {
                    currentTheme.onDismiss();
                }
            }

            this.selectedSound = sound;
            LocalSoundAdapter2 adapter = this.adapter;
            if (adapter != null) {
                adapter.selectedSound = sound;
            }

            // Picks the player by type: types 2 and 5 get a KeySound of the name, 3 a PackSound
            // and 4 a RepeatSound of pkgName. Type 1 turns sound off when pkgName is a trailing
            // part of "Sound Off" (checked first), or gets a Default KeySound when it is a
            // trailing part of "Default". Any other case leaves playable null.
            switch (typeOfSound) {
                case 1:
                    if ("Sound Off".endsWith(sound.pkgName)) {
                        soundOff = true;
                    } else if ("Default".endsWith(sound.pkgName)) {
                        playable = new KeySound("Default", sound.type);
                    }
                    break;
                case 2:
                case 5:
                    playable = new KeySound(sound.name, typeOfSound);
                    break;
                case 3:
                    playable = new PackSound(sound.pkgName);
                    break;
                case 4:
                    playable = new RepeatSound(sound.pkgName);
                    break;
            }

            SettingService soundOffService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            // soundOff ^ true is the negation, so sound is switched on in every case except the
            // Sound Off match.
            soundOffService.setSoundOn(soundOff ^ true);
            // A type 5 sound stores its name and logs sound_download only when SoundManager finds
            // its files; without files nothing is stored. Every other type stores its pkgName.
            if (sound.type == 5) {
                if (SoundManager.getInstance().hasSoundFiles(sound)) {
                    getContext().getApplicationContext();
                    SettingService.setSoundName(sound.name);

                    getActivity();
                    com.bralerix.event.app.EventLogger.logEvent("sound_download",
                            "apply",
                            "item",
                            null);
                }
            } else {
                getContext().getApplicationContext();
                SettingService.setSoundName(sound.pkgName);
            }

            getActivity();
            com.bralerix.event.app.EventLogger.logEvent("download_item_click",
                    "sound",
                    "click",
                    null);

            // playable is null for an unmatched type or the Sound Off case and is handed to
            // setPlayer as it is, before startSoundInit.
            AudioHapticManager.getInstance().setPlayer(playable);
            AudioHapticManager.getInstance().startSoundInit();

            com.bralerix.event.app.EventLogger.EventParams eventParams = new com.bralerix.event.app.EventLogger.EventParams();

            String soundName = sound.name;

            // Keys n and i carry the sound name and its child position for the sound_local event
            // that is logged after the try screen opens.
            eventParams.bundle.putString("n", soundName);
            String soundPosition = String.valueOf(childPosition);

            eventParams.bundle.putString("i", soundPosition);

            // A sound named "Sound Off" stops here: no try screen, no further events, and the
            // selection fields keep this sound.
            if ("Sound Off".equals(sound.name)) {
                return;
            }
            Context context = getContext();
            // Without a context the method also stops before the selection is cleared.
            if (context == null) return;

            com.bralerix.event.app.EventLogger.EventParams params = AnalyticsHelper.createParams(requireContext());
            params.put("n", "sound");
            com.bralerix.event.app.EventLogger.logEvent(context, "download_page", "item_click", params);

            context.startActivity(KeyboardSoundTryActivity.Companion.newIntent(context));

            getContext();
            com.bralerix.event.app.EventLogger.logEvent("sound_local",
                    "sound_apply",
                    "item",
                    eventParams);

            // Clearing marks the apply as finished; -1 means no position.
            this.selectedChild = -1;
            this.selectedPosition = -1;
            this.selectedSound = null;
        }
    }

    /**
     * Only RESULT_OK (-1) under request code 9 replays the parked sound with its saved group and
     * child positions, then redraws the list. applySound can launch setup again if the keyboard
     * still needs it, and a null parked sound ends the method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && 9 == requestCode) {
            Sound selectedSound = this.selectedSound;
            if (selectedSound == null) {
                return;
            }
            applySound(selectedSound, selectedPosition, this.selectedChild);
            RecyclerView.Adapter adapterLocal = this.adapter;
            if (adapterLocal != null) {
                adapterLocal.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View soundListRoot = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        this.recyclerView = (RecyclerView) soundListRoot.findViewById(R.id.recycler_view);
        this.adContainer = (ViewGroup) soundListRoot.findViewById(R.id.adContainer);

        return soundListRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the expandable manager and the wrapper adapter chain, then detaches the adapter
        // from the RecyclerView.
        RecyclerViewExpandableItemManager expandableItemManager = this.expandManager;
        if(expandableItemManager != null)
        {
            expandableItemManager.release();
        }

        RecyclerView.Adapter wrappedAdapter = this.wrappedAdapter;
        if(wrappedAdapter != null)
        {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
        }

        // 37 is the same code that SoundListFragment.onMessageEvent treats as a cue to reload
        // bought sounds.
        if(this.needsRefresh) {
            TextBuilder.post(37, null, EventBus.getDefault());
        }

        this.recyclerView.setAdapter(null);
        this.selectedSound = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Locks this fragment while the adapter reloads its sounds; a null adapter skips the
        // reload.
        synchronized(this)
        {
            LocalSoundAdapter2 g = this.adapter;
            if(g != null)
            {
                g.reloadSounds();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RecyclerViewExpandableItemManager managerState = this.expandManager;
        if (managerState != null) {
            // Saved under the same key that onViewCreated reads, so the manager's state comes back
            // after recreation.
            outState.putParcelable("RecyclerViewExpandableItemManager", managerState.getSavedState());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The column count comes from a resource integer, so it can differ by configuration.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_font_span_count));

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);

        Parcelable saveState = null;

        if (savedInstanceState != null) {
            saveState = savedInstanceState.getParcelable("RecyclerViewExpandableItemManager");
        }

        Parcelable localSaveState;
        // With no saved state, the manager starts from a SavedState built from the array {0, 1}.
        if (saveState != null) {
            localSaveState = saveState;
        } else {
            localSaveState = new RecyclerViewExpandableItemManager.SavedState(new long[]{0, 1});
        }

        // Titles of the two groups, in the order the adapter receives them.
        String[] groupNames = new String[]{getActivity().getResources().getString(R.string.group_name_down),
                getActivity().getResources().getString(R.string.group_name_pre_intalled)};

        this.expandManager = new RecyclerViewExpandableItemManager(localSaveState);
        this.expandManager.setOnGroupExpandListener(this);
        this.expandManager.setOnGroupCollapseListener(this);

        this.adapter = new LocalSoundAdapter2(groupNames, this.expandManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Group header rows take the full width
            @Override
            public int getSpanSize(int viewPosition) {
                // The upper 32 bits of the packed position are read as an int. -1 there gives the
                // row the whole span and anything else gets one column, so with a span count of 4
                // such a row gets 4 and every other row gets 1.
                long expandablePosition = expandManager.getExpandablePosition(viewPosition);
                int groupPosition = (int) (expandablePosition >>> 32);
                if (groupPosition == -1) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });

        LocalSoundAdapter2 adapterLocal = this.adapter;
        adapterLocal.listener = this;

        // The RecyclerView is given this wrapper, not adapterLocal, and onDestroy releases it.
        this.wrappedAdapter = this.expandManager.createWrappedAdapter(adapterLocal);
        SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are off, so notifyDataSetChanged redraws rows without a change
        // animation.
        animator.setSupportsChangeAnimations(false);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.wrappedAdapter);
        this.recyclerView.setItemAnimator(animator);
        this.recyclerView.setHasFixedSize(false);
        // Attached after the wrapped adapter and layout manager are set on the RecyclerView.
        this.expandManager.attachRecyclerView(this.recyclerView);

        ViewGroup viewGroup = this.adContainer;
        FragmentActivity activity = requireActivity();
        AdLoaderRegistry instance = AdLoaderRegistry.instance;
        // Hands the ad container and the key native6 to the shared AdLoaderRegistry, first to
        // build the view and then to show it.
        instance.createViewFor(viewGroup, "native6", null, activity);
        instance.showOid(activity, "native6", null);
    }
}
