/*
 * Lists local and server sounds in a grid, split into free and VIP entries, and applies or opens
 * the sound the user taps. onViewCreated builds the adapter, loads the bought set from preferences
 * and calls loadSounds, which splits local sounds by a lock count, merges server results in its
 * callback and hands both lists to populateSounds. onSoundClicked applies type 1 or bought type 2
 * and 5 sounds, opens SoundContentActivity for the rest, or launches setup and records
 * pendingPosition. ActivityResultHandler or event type 35 later replays that position.
 */
package app.sound2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bluelinelabs.logansquare.LoganSquare;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.widget.UltimateRecyclerView;

import util.Prefs;
import util.DensityUtils;
import launcher.LaunchUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import app.event.EventMsg;
import app.task.Callback;
import app.keyboard.extras.KeyboardEnabledChecker;
import app.sound.LocalSoundAdapter;
import app.ui.handlers.BaseTrackedFragment;
import sound.SoundManager;
import ui.decor.GridSpacingDecoration;
import theme3.BaseTheme;
import theme3.ThemeManager;

public class SoundListFragment extends BaseTrackedFragment implements LocalSoundAdapter.SoundActionListener {

    public static final int REQUEST_CODE = 0;

    public LocalSoundAdapter adapter;

    public UltimateRecyclerView recyclerView;

    /**
     * The ordered list the adapter shows; positions given to onSoundClicked index into it, and
     * populateSounds rebuilds it in place.
     */
    public ArrayList sounds = new ArrayList();

    /**
     * False until the first onResume or un-hide, which only sets it; later ones refresh the
     * adapter's selection.
     */
    public boolean resumed = false;

    /**
     * Index into sounds of a click waiting on keyboard setup, or -1 when nothing waits;
     * onSoundClicked clears it before acting, so a replay that succeeds is not repeated.
     */
    public int pendingPosition = -1;

    /**
     * Strings from preferences that onSoundClicked matches against a sound's name, or against its
     * pkgName when the name is empty.
     */
    public final HashSet<String> boughtSounds = new HashSet<>();

    /**
     * Set true by the callback's reset() and by a null server result, and false when the server
     * returned sounds; an empty server list leaves it unchanged.
     */
    public boolean serverLoaded;

    /**
     * Results go to ActivityResultHandler in mode 0, which replays pendingPosition on RESULT_OK
     * once setup is done.
     */
    public final ActivityResultLauncher setupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultHandler(this, 0));


    // Orders the list as: first two free sounds, first four VIP sounds, then the rest of each
    public static void populateSounds(SoundListFragment fragment, ArrayList freeSounds, ArrayList vipSounds) {
        fragment.sounds.clear();
        List vipSubList2 = null;

        // With free sounds F1..F5 and VIP sounds V1..V6, the list becomes F1 F2 V1 V2 V3 V4 F3 F4
        // F5 V5 V6. With two or fewer free sounds, or four or fewer VIP sounds, the whole list
        // takes its slot and no remainder follows.
        List freeSubList = freeSounds.size() > 2 ? freeSounds.subList(0, 2) : freeSounds;
        List freeSubList2 = freeSounds.size() > 2 ? freeSounds.subList(2, freeSounds.size()) : null;
        List vipSubList = vipSounds.size() > 4 ? vipSounds.subList(0, 4) : vipSounds;
        if (vipSounds.size() > 4) {
            vipSubList2 = vipSounds.subList(4, vipSounds.size());
        }
        fragment.sounds.addAll(freeSubList);
        fragment.sounds.addAll(vipSubList);
        if (freeSubList2 != null) {
            fragment.sounds.addAll(freeSubList2);
        }
        if (vipSubList2 != null) {
            fragment.sounds.addAll(vipSubList2);
        }

        // An empty result shows the retry error instead of updating the adapter, and the retry
        // button calls loadSounds again.
        synchronized (fragment) {
            ArrayList localSounds = fragment.sounds;
            if (localSounds == null || localSounds.size() == 0) {
                String localTitle = fragment.getString(R.string.online_retry_btn);
                android.view.View.OnClickListener idListener = new RetryClickListener(fragment);
                fragment.recyclerView.showError(localTitle, idListener);
            } else {
                fragment.adapter.setSounds(fragment.sounds);
            }
        }
    }

    @Override
    public final String getTrackName() {
        return null;
    }

    /**
     * Switches the adapter's edit mode and redraws every row; does nothing before onViewCreated
     * creates the adapter.
     */
    @Override
    public final void onUserVisibilityChanged(boolean editMode) {
        LocalSoundAdapter localsoundadapter = this.adapter;
        if (localsoundadapter != null) {
            localsoundadapter.editMode = editMode;
            localsoundadapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true after launching keyboard setup when it is still needed (isEnabled holds that
     * answer), so the caller records the click and stops; false means the sound can be applied
     * now. The setup bundle carries the tag store plus the current theme's name and id, or empty
     * strings when there is no theme.
     */
    public final boolean launchSetupIfNeeded() {
        FragmentActivity soundListFragmentActivity = requireActivity();
        boolean isEnabled = KeyboardEnabledChecker.isSetupNeeded(soundListFragmentActivity);
        if (isEnabled) {
            BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            String subtitle = "";
            String themeId = "";

            if (currentTheme != null) {
                themeId = currentTheme.themeId;
                subtitle = currentTheme.themeName;
            }

            Bundle bundle = DensityUtils.createBundle("store", subtitle, themeId);
            Intent intent = SetupKeyboardActivity.Companion.newIntent(soundListFragmentActivity, bundle);
            LaunchUtils.launch(this.setupLauncher, intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every path first clears pendingPosition; a position at or past the end of the list, such as
     * 3 in a list of 3, does nothing else.
     */
    public final void onSoundClicked(int position) {
        ArrayList soundsArray = this.sounds;
        if (soundsArray != null) {
            if (soundsArray.size() <= position) {
                this.pendingPosition = -1;
                return;
            }
            Sound soundClass = (Sound) this.sounds.get(position);

            this.pendingPosition = -1;
            if (soundClass == null) {
                return;
            }
            // Type 1 sounds skip the bought check. After the setup check they are selected and
            // marked in the adapter, and, unless pkgName is a trailing part of "Sound Off",
            // previewed in KeyboardSoundTryActivity.
            if (soundClass.type == 1) {
                if (launchSetupIfNeeded()) {
                    this.pendingPosition = position;
                    return;
                }
                SoundManager.selectSound(soundClass);
                LocalSoundAdapter localsoundadapter = this.adapter;
                if (localsoundadapter != null) {
                    localsoundadapter.selectedSound = soundClass;
                    localsoundadapter.notifyDataSetChanged();
                }
                if (!"Sound Off".endsWith(soundClass.pkgName)) {
                    if (getActivity() != null) {
                        FragmentActivity activity = getActivity();
                        startActivity(KeyboardSoundTryActivity.Companion.newIntent(activity));
                    }
                }
                return;
            }
            String soundText;

            // The key checked against boughtSounds is the name, or pkgName when the name is empty.
            if (TextUtils.isEmpty(soundClass.name)) {
                soundText = soundClass.pkgName;
            } else {
                soundText = soundClass.name;
            }

            // Bought sounds of type 2, or of type 5 with their files present, are applied directly
            if (this.boughtSounds.contains(soundText)) {
                // A bought type 5 sound whose files are missing falls through to the detail
                // screen, as do unbought sounds and bought sounds of any other type.
                if (soundClass.type == 5) {
                    if (SoundManager.getInstance().hasSoundFiles(soundClass)) {
                        if (launchSetupIfNeeded()) {
                            this.pendingPosition = position;
                            return;
                        }
                        SoundManager.selectSound(soundClass);
                        LocalSoundAdapter localsoundadapter = this.adapter;
                        if (localsoundadapter != null) {
                            localsoundadapter.selectedSound = soundClass;
                            localsoundadapter.notifyDataSetChanged();
                        }

                        if (getActivity() != null) {
                            FragmentActivity activity = getActivity();
                            startActivity(KeyboardSoundTryActivity.Companion.newIntent(activity));
                        }
                        return;
                    }
                } else if (soundClass.type == 2) {
                    if (launchSetupIfNeeded()) {
                        this.pendingPosition = position;
                        return;
                    }
                    SoundManager.selectSound(soundClass);
                    LocalSoundAdapter localsoundadapter = this.adapter;
                    if (localsoundadapter != null) {
                        localsoundadapter.selectedSound = soundClass;
                        localsoundadapter.notifyDataSetChanged();
                    }

                    if (getActivity() != null) {
                        FragmentActivity activity = getActivity();
                        startActivity(KeyboardSoundTryActivity.Companion.newIntent(activity));
                    }
                    return;
                }

            }

            // Opens SoundContentActivity with the sound as the key_sound extra, through
            // startActivity, so no result comes back here.
            if (getActivity() != null) {
                FragmentActivity activity = getActivity();
                int i = SoundContentActivity.REQUEST_CODE;
                Intent intent = new Intent(activity, SoundContentActivity.class);
                intent.putExtra("key_sound", (Parcelable) soundClass);
                startActivity(intent);
            }

        } else {
            this.pendingPosition = -1;
        }

    }

    /**
     * The set is replaced only when the stored JSON parses to a non-empty list; an empty list or a
     * parse error, which is printed, leaves the previous entries in place.
     */
    public final void loadBoughtSounds() {
        String boughtSoundsJson = "";
        boughtSoundsJson = Prefs.getString("pref_local_bought_sounds", boughtSoundsJson);

        try {
            List localIds = null;
            localIds = LoganSquare.parseList(boughtSoundsJson, String.class);
            if (localIds != null && !localIds.isEmpty()) {
                this.boughtSounds.clear();
                this.boughtSounds.addAll(localIds);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean value) {
        super.onHiddenChanged(value);

        // Shares the resumed flag with onResume, so whichever of the two first reports the
        // fragment as visible only sets the flag, and each later one refreshes the selection.
        if (!value) {
            if (this.resumed) {
                LocalSoundAdapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.refreshSelection(true);
                }
            } else {
                this.resumed = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same first-time skip as onHiddenChanged.
        if (this.resumed) {
            LocalSoundAdapter localsoundadapter = this.adapter;
            if (localsoundadapter != null) {
                localsoundadapter.refreshSelection(true);
            }
        } else {
            this.resumed = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int columnCount = getResources().getInteger(R.integer.recycler_view_grid_layout_manager_sound_span_count);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnCount);
        this.recyclerView.setLayoutManager(gridLayoutManager);

        GridSpacingDecoration girlSpace = new GridSpacingDecoration(view.getContext());
        this.recyclerView.getRecyclerView().addItemDecoration(girlSpace);

        LocalSoundAdapter soundAdapter = new LocalSoundAdapter();
        this.adapter = soundAdapter;

        soundAdapter.listener = this;
        this.recyclerView.setAdapter(soundAdapter);

        // The progress view stays until populateSounds replaces it with sounds or the retry error.
        this.recyclerView.showProgress();

        // Bought sounds are loaded before the list is requested, so the first clicks already see
        // them.
        loadBoughtSounds();

        loadSounds();
    }

    public final void loadSounds() {
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");

        ArrayList<Sound> tempList = soundService.querySoundsFromLocal();

        ArrayList vipSounds = new ArrayList();
        ArrayList freeSounds = new ArrayList();
        tempList.addAll(SoundManager.getInstance().getThemeSounds());

        if (!tempList.isEmpty()) {
            // Local sounds and SoundManager's theme sounds share one list, which the lock count
            // splits: with 5 sounds and a lock count of 3, indices 0 to 2 get vip_status 0 and go
            // to freeSounds, and 3 to 4 get 1 and go to vipSounds.
            int lockCount = SoundManager.getInstance().computeLockCount(tempList);
            for (int i = 0; i < tempList.size(); i++) {
                Sound sound = tempList.get(i);
                if (i < lockCount) {
                    sound.vip_status = 0;
                    freeSounds.add(sound);
                } else {
                    sound.vip_status = 1;
                    vipSounds.add((Sound) tempList.get(i));
                }
            }
        }

        // The callback captures both lists and grows them in place when server sounds arrive.
        soundService.querySoundsFromServer(new Callback() {
            @Override
            public final void reset() {
                // reset() shows the local split alone.
                SoundListFragment soundListFragment = SoundListFragment.this;
                soundListFragment.serverLoaded = true;
                SoundListFragment.populateSounds(soundListFragment, freeSounds, vipSounds);
            }

            @Override
            public final void onSuccess(Object result) {
                Sound sound = (Sound) result;
                // The result is used only while the fragment is added to an activity that is not
                // finishing.
                if (SoundListFragment.this.getActivity() != null && !SoundListFragment.this.getActivity().isFinishing() && !SoundListFragment.this.isDetached() && SoundListFragment.this.isAdded()) {
                    SoundListFragment soundListFragment = SoundListFragment.this;
                    if (sound != null) {
                        ArrayList arrayList = sound.sound_list;
                        if (arrayList != null && !arrayList.isEmpty()) {
                            // Reversing and then inserting each item at a fixed index keeps server
                            // order. Free [A, B] is reversed to [B, A] and lands as A, B at
                            // indices 2 and 3, right after the first two local free sounds. VIP
                            // items inserted at 0 end up at the front in server order.
                            Collections.reverse(arrayList);
                            ArrayList arrayList2 = arrayList;
                            Iterator it = arrayList2.iterator();
                            while (it.hasNext()) {
                                Sound sound2 = (Sound) it.next();
                                if (sound2.vip_status == 0) {
                                    if (freeSounds.size() > 1) {
                                        freeSounds.add(2, sound2);
                                    } else {
                                        freeSounds.add(sound2);
                                    }
                                } else {
                                    vipSounds.add(0, sound2);
                                }
                            }
                            soundListFragment.serverLoaded = false;
                        }
                    } else {
                        soundListFragment.serverLoaded = true;
                    }
                    SoundListFragment.populateSounds(soundListFragment, freeSounds, vipSounds);
                }
            }

            @Override
            public final void onEvent(Disposable subscriptionHandle) {
                BaseTrackedFragment fragment = SoundListFragment.this;
                int i = SoundListFragment.REQUEST_CODE;
                if (subscriptionHandle != null) {
                    // Subscription handles go into the base class's disposables list, which is
                    // created on first use.
                    if (fragment.disposables == null) {
                        fragment.disposables = new ArrayList<>();
                    }
                    fragment.disposables.add(subscriptionHandle);
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.sounds = new ArrayList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View soundListRoot = inflater.inflate(R.layout.fragment_category_sound, container, false);
        this.recyclerView = soundListRoot.findViewById(R.id.recycler_view);

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return soundListRoot;
    }

    public void onDestroy() {
        super.onDestroy();
        recyclerView.setAdapter(null);
    }

    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg eventMsg) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            // Type 37 reloads bought sounds; it is the code ExpandableSoundFragment hands to
            // TextBuilder.post on destroy when needsRefresh is set.
            if (eventMsg.type == 37) {
                loadBoughtSounds();
            }

            // Type 35 replays a click that waits on setup once setup is no longer needed; if setup
            // is needed again, onSoundClicked records the position again.
            if (this.pendingPosition >= 0 && eventMsg.type == 35) {
                if (!KeyboardEnabledChecker.isSetupNeeded(getActivity())) {
                    onSoundClicked(this.pendingPosition);
                }
            }
        }
    }

}
