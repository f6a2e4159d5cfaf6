/*
 * Shows a grid of background choices for a custom theme and starts the camera or an image picker
 * so the user can pick a photo. The fragment binds a loading layout and fills a five-column grid
 * from a view model held in its own store. Picked images go to the pager adapter behind its
 * listener. Padding is reapplied through a posted runnable after scrolls and picks. A permission
 * result either launches the camera or retries loading, and destroying the fragment cancels a
 * running load task.
 */
package app.tortaren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.BindingFragment;

import app.ui.binding.RecyclerLoadingBinding;

import theme.button.Refreshable;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.BaseActivity;
import com.bralerix.widget.CircleImageButton;

import appcontext.AppContextHolder;

import app.tortaren.ui.TortaRenPagerAdapter;

import app.common.FileUtils;

import java.io.File;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.observer.ActivityObserver2;

public final class BackgroundFragment extends BindingFragment {
    public static final int MODE_DEFAULT = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set on each camera launch to the URI passed as the capture output.
     */
    public Uri cameraUri;
    /**
     * When set, this must be a TortaRenPagerAdapter, because onImagePicked casts it to that type.
     */
    public BackgroundFragmentListener listener;

    public final Lazy viewModel;
    public final ArrayList<CircleImageButton> items;
    public ThemeListAdapter adapter;

    /**
     * Set in onAttach only when the host context implements Refreshable, and null otherwise, so
     * each use checks for null.
     */
    public Refreshable callbacks;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot set to false because the fragment attaches the root view
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_custom_theme_background, container, false);
        // i holds the ID looked up last, so the exception names the first required child found
        // missing.
        int i = R.id.pb_loading;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, i);
        if (progressBar != null) {
            i = R.id.rv_custom_background;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
            if (recyclerView != null) {
                return new RecyclerLoadingBinding((FrameLayout) inflate, progressBar, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + inflate.getResources().getResourceName(i));
    }

    /**
     * Observes the layout items with the view lifecycle owner, so updates stop when the view is
     * destroyed even while the fragment lives on.
     */
    @Override
    public final void initObservers() {
        ((TortaRenViewModel) this.viewModel.getValue()).layoutItems.observe(this.getViewLifecycleOwner(), new ActivityObserver2(
                this, 3));
    }

    @Override
    public final void initViews() {
        String url;
        BaseBundle arguments = this.getArguments();
        // A missing arguments bundle and a missing download_url entry both fall back to an empty
        // string.
        if (arguments == null || (url = arguments.getString("download_url")) == null) {
            url = "";
        }

        // Each row has five spans: ordinary tiles take one span, while view type 2 takes all five
        // and fills a whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 5);
        this.adapter = new ThemeListAdapter(this);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public final int getSpanSize(int p0) {
                return BackgroundFragment.this.adapter.getItemViewType(p0) == 2 ? 5 : 1;
            }
        });
        // downloadUrl is set after the adapter is built and before the adapter is attached to the
        // RecyclerView.
        this.adapter.downloadUrl = url;

        RecyclerLoadingBinding binding = (RecyclerLoadingBinding) this.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView rv = binding.recyclerView;
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(this.adapter);
        // With no item animator, changed items redraw in place without animation.
        rv.setItemAnimator(null);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Only vertical movement refreshes the host and reposts the keyboard-height bottom
                // padding; a scroll with dy of 0 is ignored.
                if (dy != 0) {
                    if (BackgroundFragment.this.callbacks != null) {
                        BackgroundFragment.this.callbacks.refresh();
                    }
                    BackgroundFragment.this.postPadding(false);
                }
            }
        });


        binding = (RecyclerLoadingBinding) this.binding;
        Intrinsics.checkNotNull(binding);
        // Shows the loading spinner and posts the keyboard-height bottom padding.
        binding.progressBar.setVisibility(View.VISIBLE);
        postPadding(false);
    }

    /**
     * ParentFragmentProvider returns this fragment itself, so the view model lives in this
     * fragment's own store; passing null as the factory producer uses the fragment's default
     * factory.
     */
    public BackgroundFragment() {
        final ParentFragmentProvider lambda = new ParentFragmentProvider(this);
        final KClass rd = Reflection.getOrCreateKotlinClass(TortaRenViewModel.class);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, rd, new ViewModelStoreProvider(lambda), null);
        this.items = new ArrayList<>();
    }

    /**
     * mode doubles as the request code: 0 starts the camera and 1 opens the document picker, while
     * any other mode starts nothing but still logs an empty destination.
     */
    public final void launchPicker(int mode) {
        String src;
        Intent intent = null;
        if (mode != 0) {
            if (mode == 1) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                src = "galley";
            } else {
                src = "";
            }
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Context context = AppContextHolder.getInstance().getContext();
            // Every capture uses the same camera.jpg path in the app's camera subfolder.
            File imgFile = new File(FileUtils.getSubDir(context, "camera"), "camera.jpg");
            Uri uri;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.ikeyboard.theme.crystal.diamonds.provider.files", imgFile);
                } else {
                    uri = Uri.fromFile(imgFile);
                }
            } catch (Exception e) {
                uri = Uri.fromFile(imgFile);
            }
            this.cameraUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            src = "camera";
        }
        if (intent != null) {
            // setFlags replaces any flags already on the intent with SINGLE_TOP alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                // The host activity starts the picker, so the result is delivered to the
                // activity's onActivityResult with mode as the request code.
                this.requireActivity().startActivityForResult(intent, mode);
            } catch (Exception e2) {
                Log.e("BackgroundFragment", "open activity failed!", e2);
            }
        }
        Activity currentActivity = this.getActivity();
        if (currentActivity != null) {
            Application application = currentActivity.getApplication();
        }
        EventLogger.EventParams extra = new EventLogger.EventParams();
        extra.bundle.putString("dest", src);
        // The event is logged even when no activity was started or the start failed.
        EventLogger.logEvent("theme", "customized", "page", extra);
    }

    /**
     * Marks the theme unsaved, writes -1 as its background color, and passes the URI and src
     * unchanged to the activity's loader, then pads the grid and scrolls it.
     */
    public final void onImagePicked(Uri uri, String src) {
        if (this.listener != null) {
            TortaRenPagerAdapter handler = (TortaRenPagerAdapter) this.listener;
            handler.theme.isSaved = false;
            handler.theme.backgroundColor = -1;
            handler.activity.loadOriginalBackground(uri, null, true, src);
        }
        // Full padding on every side replaces the keyboard-height bottom padding once an image has
        // been picked.
        this.postPadding(true);
        RecyclerLoadingBinding binding = (RecyclerLoadingBinding) this.binding;
        RecyclerView.LayoutManager layoutManager;
        if (binding != null && binding.recyclerView != null) {
            layoutManager = binding.recyclerView.getLayoutManager();
        } else {
            layoutManager = null;
        }
        GridLayoutManager gridLayoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            gridLayoutManager = ((GridLayoutManager) layoutManager);
        } else {
            gridLayoutManager = null;
        }
        // Brings the adapter's lastViewHolder position back into view; Integer.MIN_VALUE is
        // LinearLayoutManager's invalid-offset marker, so this behaves like scrollToPosition.
        if (gridLayoutManager != null && this.adapter.lastViewHolder != null) {
            gridLayoutManager.scrollToPositionWithOffset(this.adapter.lastViewHolder.getLayoutPosition(), Integer.MIN_VALUE);
        }
    }

    /**
     * Posting delays the padding change until after the current layout pass, and the runnable
     * checks again that the fragment is added and started; with no binding, nothing is posted.
     */
    public final void postPadding(boolean fullPadding) {
        RecyclerLoadingBinding binding = (RecyclerLoadingBinding) this.binding;
        if (binding != null && binding.recyclerView != null) {
            binding.recyclerView.post(new PaddingRunnable(this, fullPadding));
        }

    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof Refreshable) {
            this.callbacks = (Refreshable) context;
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the adapter's load task, interrupting it if it is running, but only while the
        // adapter reports loading; an exception from cancel is printed and destroy goes on.
        AsyncTask localTask = adapter.loadTask;
        if (localTask != null && adapter.isLoading) {
            try {
                localTask.cancel(true);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        super.onDestroy();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array means the request was interrupted, so nothing is done.
        if (permissions.length == 0) {
            return;
        }
        // A first result other than 0 (PERMISSION_GRANTED) sends the user to the permission
        // settings instead of going on.
        if (grantResults[0] != 0) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            Intrinsics.checkNotNull(activity);
            activity.jumpToPermissionSetting(null, null, null);
            return;
        }
        // Request code 2 launches the camera as mode 0 and logs the granted permission, code 3
        // retries the adapter's load with the current view, and any other code does nothing.
        if (requestCode != 2) {
            if (requestCode == 3) {
                this.adapter.retryLoad(this.getView());
            }
        } else {
            this.launchPicker(0);
            this.getContext();
            String permission = permissions[0];
            EventLogger.EventParams extra = new EventLogger.EventParams();
            extra.put("p", permission);
            EventLogger.logEvent("permission", "permission", "permission", extra);
        }
    }

    // The click of the grid's camera (type 1) or gallery (type 2) tile.
    public final View.OnClickListener createPickListener(int type) {
        // Any type other than 1, not only 2, gets the gallery listener, and both listeners hold
        // the adapter rather than this fragment.
        return type == 1 ? new CameraClickListener(this.adapter) : new GalleryClickListener(this.adapter);
    }

    public interface BackgroundFragmentListener {
    }
}
