/*
 * Shows a five-column grid of keyboard sounds and applies the one the user taps to the custom
 * theme. onViewCreated creates the adapter with the name of the restored sound selected. It then
 * gathers local and theme sounds and asks SoundService for server sounds through a
 * SoundListCallback that holds both lists. updateSounds puts local sounds before server sounds and
 * hands that same list to the adapter. A tap on a type 5 sound whose files are missing downloads
 * its zip through DownloadController with a SoundUnzipCallback; any other tap selects the sound by
 * name and sets it on the TortaRenActivity theme. A failed download reports a toast and then
 * reuses onDownloadSuccess to reset the progress and downloading state.
 */
package app.theme.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.TortaRenActivity;

import app.tortaren.ui.SoundListAdapter;
import app.tortaren.ui.TortaRenPagerAdapter;
import sound.SoundManager;
import appcontext.AppContextHolder;
import app.grid.GridSpacingItemDecoration;
import download.DownloadController;
import app.theme.custom.EffectViewHolder;
import app.keyboard.ui.PanelAccess;
import tracking.EventTracker;
import app.common.FileUtils;
import utils.ScreenUtils;

import java.util.ArrayList;

public class SoundFragment extends SoundPickerFragment implements SoundListAdapter.OnSoundSelectedListener {

    public static final int defaultType = 0;
    public ArrayList<Sound> sounds = new ArrayList<>();
    public RecyclerView recyclerView;
    public SoundListAdapter adapter;
    public SoundSelectionCallback listener3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is replaced on every create, so a recreated fragment starts empty until
        // updateSounds fills it.
        sounds = new ArrayList<>();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_custom_theme_button, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // recyclerView is only assigned in onCreateView, so this assumes a view was created.
        recyclerView.setAdapter(null);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final int numColumns = 5;
        final int itemSize = getResources().getDimensionPixelSize(R.dimen.custom_theme_btn_item_size);
        final int svWidth = ScreenUtils.getScreenWidth(getContext());
        final int spacing = (svWidth - itemSize * numColumns) / (numColumns + 1);
        final RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(spacing);
        recyclerView.addItemDecoration(itemDecoration);
        final GridLayoutManager manager = new GridLayoutManager(view.getContext(), 5);
        recyclerView.setLayoutManager(manager);
        // disable item animation
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    notifyListener();
                }
            }
        });

        Sound sound = null;
        // Saved state wins; arguments are consulted only without saved state.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_sound_item")) {
                sound = savedInstanceState.getParcelable("key_sound_item");
            }
        } else if (getArguments() != null) {
            if (getArguments().containsKey("key_sound_item")) {
                sound = getArguments().getParcelable("key_sound_item");
            }
        }
        // Selection is by sound name, and an empty name marks nothing as selected.
        adapter = new SoundListAdapter(sound == null ? "" : sound.name);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        SoundService service = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        final ArrayList<Sound> serverSounds = new ArrayList<>();
        final ArrayList<Sound> localSounds = new ArrayList<>();
        // Theme sounds are appended to the list returned by the local query, so the local entries
        // come first.
        ArrayList resultSounds = service.querySoundsFromLocal();
        resultSounds.addAll(SoundManager.getInstance().getThemeSounds());
        final ArrayList<Sound> internellist = localSounds;
        if (!resultSounds.isEmpty()) {
            for (int i = 0; i < resultSounds.size(); i++) {
                Sound sd = (Sound) resultSounds.get(i);
                // Every local and theme sound has vip_status cleared to 0 before it is added.
                sd.vip_status = 0;
                internellist.add(sd);
            }
        }
        // At this point serverSounds is empty and localSounds holds the local and theme sounds;
        // the adapter gets no sounds in this method, its list is set later by updateSounds.
        final SoundListCallback callback = new SoundListCallback(this, localSounds, serverSounds);

        service.querySoundsFromServer(callback);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String eventTag = EventLogger.TAG;
            EventLogger.logEvent("customized_sound", "show", "show", new EventLogger.EventParams());
        }
    }

    public final void onSoundClicked(EffectViewHolder holder, Sound sound, int position) {
        // A sound that is already downloading ignores further taps, so the same zip is never
        // fetched twice at once.
        if (sound.isDownloading) {
            return;
        }
        // Only type 5 sounds whose files are missing need a download; every other sound is applied
        // at once.
        if (sound.type == 5 && !SoundManager.getInstance().hasSoundFiles(sound)) {
            if (!ScreenUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                PanelAccess.showToastRes(R.string.apply_failed_tip);
            } else {
                getContext();
                EventLogger.logEvent("sound_download", "click", "item", null);
                // The flag is set before the download starts; onDownloadSuccess clears it, and
                // onDownloadFailed does too through that same method.
                sound.isDownloading = true;
                final DownloadController controller = new DownloadController();
                if (holder != null) {
                    if (holder.progressLayout != null) {
                        holder.progressLayout.setVisibility(View.VISIBLE);
                    }
                }
                controller.url = sound.download_url; // url
                controller.localPath = SoundManager.getInstance().getZipPath(sound); //path
                // The callback gets the holder and position so it can update that grid cell when
                // the download completes.
                SoundUnzipCallback unzipCallback = new SoundUnzipCallback(this, sound, holder, position);
                controller.listener = unzipCallback;
                controller.start();
            }
        } else {
            if (adapter != null) {
                // The adapter highlights by name, so two sounds with the same name would both
                // appear selected.
                adapter.selectedName = sound.name;
                adapter.notifyDataSetChanged();
            }
            if (listener3 != null) {
                // set current sound to the theme being created
                final TortaRenActivity activity = ((TortaRenPagerAdapter) listener3).activity;
                activity.customTheme.setSound(sound);
                // The keyboard is redrawn after the sound is set, so the preview uses the new
                // sound.
                activity.refreshKeyboardLayout();
                EventTracker.getInstance().trackSound(sound);
            }
        }
    }

    public final void onDownloadSuccess(Sound sound, EffectViewHolder holder) {
        if (adapter != null) {
            // The downloaded zip is deleted here, on both the success and failure paths.
            FileUtils.delete(SoundManager.getInstance().getZipPath(sound));
            if (holder != null) {
                if (holder.progressLayout != null) {
                    holder.progressLayout.setVisibility(View.GONE);
                }
            }
            // With no adapter none of this runs, and the sound stays flagged as downloading, so
            // later taps on it return early.
            sound.isDownloading = false;
            adapter.notifyDataSetChanged();
        }
    }

    public static void updateSounds(SoundFragment fragment, ArrayList<Sound> newSounds, ArrayList<Sound> serverSounds) {
        fragment.sounds.clear();
        fragment.sounds.addAll(newSounds);
        // Order is local and theme sounds first, then server sounds.
        fragment.sounds.addAll(serverSounds);
        final SoundListAdapter listAdapter = fragment.adapter;
        final ArrayList<Sound> allSounds = fragment.sounds;
        // The adapter keeps a reference to the fragment's own list, not a copy, so later changes
        // to sounds show up after the next notify.
        listAdapter.sounds = allSounds == null ? new ArrayList<>() : allSounds;
        listAdapter.notifyDataSetChanged();
    }

    public static void onDownloadFailed(SoundFragment fragment, Sound sound, EffectViewHolder holder) {
        PanelAccess.showToastRes(R.string.apply_failed_tip);
        // Reusing the success handler deletes the partial zip, hides the progress and clears the
        // downloading flag, so the sound can be tapped again.
        fragment.onDownloadSuccess(sound, holder);
        fragment.getContext();
        EventLogger.logEvent("sound_download", "fail", "item", null);
    }

    public interface SoundSelectionCallback {

    }

}
