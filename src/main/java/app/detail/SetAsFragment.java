/*
 * Shows a dialog that asks where to apply a theme image, with an ad card above the choices.
 * createBinding inflates the layout and fails fast if a required child view is absent. initViews
 * fills the ad frame and builds optionViews, which holds one choice below API 24 and three choices
 * with their dividers from API 24 on. A tap in onClick becomes an option value passed to
 * loadImage, which hides the choices and shows progress. loadImage then gets a bitmap from the
 * "image_url" argument through Glide, or from the default resource, and both paths end in a
 * DeferredTask carrying that value.
 */
package app.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.crystal.diamonds.R;

import ad.loader2.AdLoaderRegistry;
import base.BindingDialogFragment;
import app.ui.binding.SetAsFragmentBinding;
import config.ThemeConfig;
import kotlin.jvm.internal.Intrinsics;
import task.ViewPostTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

public final class SetAsFragment extends BindingDialogFragment implements View.OnClickListener {
    public static final Companion COMPANION = new Companion();
    /**
     * Set only when the host context implements SetAsListener, and otherwise left null.
     */
    public SetAsListener listener;
    /**
     * Filled by initViews, and loadImage hides every view in it, so only views added here are
     * hidden while an image loads.
     */
    public final ArrayList<View> optionViews = new ArrayList<>();

    @Override
    public final void initViews() {
        ViewBinding vb = binding;
        Intrinsics.checkNotNull(vb);
        CardView cardView = ((SetAsFragmentBinding) vb).adFrame;
        Intrinsics.checkNotNullExpressionValue(cardView, "binding.adFrame");
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        AdLoaderRegistry adLoaderRegistry = AdLoaderRegistry.instance;
        // Both calls use the "native2" key: the first builds the ad view inside adFrame, and the
        // second shows it for this activity.
        adLoaderRegistry.createViewFor(cardView, "native2", null, requireActivity);
        adLoaderRegistry.showOid(requireActivity, "native2", null);
        // From API 24 the list holds the three option texts and the two dividers between them;
        // below API 24 it holds only the wallpaper text.
        if (Build.VERSION.SDK_INT >= 24) {
            ArrayList<View> arrayList = this.optionViews;
            ViewBinding vb2 = this.binding;
            Intrinsics.checkNotNull(vb2);
            arrayList.add(((SetAsFragmentBinding) vb2).setAsWallpaperTV);
            ArrayList<View> arrayList2 = this.optionViews;
            ViewBinding vb3 = this.binding;
            Intrinsics.checkNotNull(vb3);
            arrayList2.add(((SetAsFragmentBinding) vb3).setAsLockscreenDivider);
            ArrayList<View> arrayList3 = this.optionViews;
            ViewBinding vb4 = this.binding;
            Intrinsics.checkNotNull(vb4);
            arrayList3.add(((SetAsFragmentBinding) vb4).setAsLockscreenTV);
            ArrayList<View> arrayList4 = this.optionViews;
            ViewBinding vb5 = this.binding;
            Intrinsics.checkNotNull(vb5);
            arrayList4.add(((SetAsFragmentBinding) vb5).setAsBothDivider);
            ArrayList<View> arrayList5 = this.optionViews;
            ViewBinding vb6 = this.binding;
            Intrinsics.checkNotNull(vb6);
            arrayList5.add(((SetAsFragmentBinding) vb6).setAsBothTV);
        } else {
            ArrayList<View> arrayList6 = this.optionViews;
            ViewBinding vb7 = this.binding;
            Intrinsics.checkNotNull(vb7);
            arrayList6.add(((SetAsFragmentBinding) vb7).setAsWallpaperTV);
        }
        Iterator<View> it = this.optionViews.iterator();
        while (it.hasNext()) {
            // The value 0 is View.VISIBLE, so only the views chosen above are made visible here.
            it.next().setVisibility(0);
        }
    }

    /**
     * The num value comes from onClick: 1 for wallpaper, 2 for lock screen, and null for "both" or
     * for any choice below API 24. Whichever source supplies the bitmap, the same num reaches
     * DeferredTask unchanged.
     */
    public final void loadImage(Integer num) {
        Iterator<View> it = this.optionViews.iterator();
        while (it.hasNext()) {
            // The value 4 is View.INVISIBLE, so the choices keep their layout space while the
            // progress bar is shown.
            it.next().setVisibility(4);
        }
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        ((SetAsFragmentBinding) vb).progressBar.setVisibility(0);
        Bundle arguments = getArguments();
        // Missing arguments and a missing "image_url" key are treated alike and lead to the
        // bundled default image.
        String string = arguments != null ? arguments.getString("image_url") : null;
        if (string != null) {
            // Glide decodes the image off the main thread and delivers it to BitmapTarget, which
            // checks that the fragment is still added before going on.
            RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap().load(string);
            builder.into(new BitmapTarget(this, num));
        } else {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            // This decode runs on the calling thread, which is the click thread when reached from
            // onClick. If decodeResource returns null, the check on the next line throws.
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), ThemeConfig.defaultImageRes(resources));
            Intrinsics.checkNotNullExpressionValue(decodeResource, "bitmap");
            // Each call creates its own single-thread executor, so repeated taps each start a
            // separate task.
            Executors.newSingleThreadExecutor().submit(new DeferredTask(this, decodeResource, num, 0));
        }
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        // Below API 24 the wallpaper and lock screen options fall back to the default target
        if (Intrinsics.areEqual(view, ((SetAsFragmentBinding) vb).setAsWallpaperTV)) {
            if (Build.VERSION.SDK_INT >= 24) {
                loadImage(1);
                return;
            }
            loadImage(null);
            return;
        }
        ViewBinding vb2 = this.binding;
        Intrinsics.checkNotNull(vb2);
        if (Intrinsics.areEqual(view, ((SetAsFragmentBinding) vb2).setAsLockscreenTV)) {
            if (Build.VERSION.SDK_INT >= 24) {
                loadImage(2);
                return;
            }
            loadImage(null);
            return;
        }
        ViewBinding vb3 = this.binding;
        Intrinsics.checkNotNull(vb3);
        if (Intrinsics.areEqual(view, ((SetAsFragmentBinding) vb3).setAsBothTV)) {
            // The "both" choice passes null on every API level.
            loadImage(null);
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.wallpaper_set_as_fragment, viewGroup, false);
        int i = R.id.adFrame;
        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.adFrame);
        if (cardView != null) {
            i = R.id.bottomSpace;
            if (((Space) ViewBindings.findChildViewById(inflate, R.id.bottomSpace)) != null) {
                i = R.id.progressBar;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.progressBar);
                if (frameLayout != null) {
                    i = R.id.setAsBothDivider;
                    View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.setAsBothDivider);
                    if (findChildViewById != null) {
                        i = R.id.setAsBothTV;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.setAsBothTV);
                        if (textView != null) {
                            i = R.id.setAsLockscreenDivider;
                            View findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.setAsLockscreenDivider);
                            if (findChildViewById2 != null) {
                                i = R.id.setAsLockscreenTV;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.setAsLockscreenTV);
                                if (textView2 != null) {
                                    i = R.id.setAsWallpaperTV;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.setAsWallpaperTV);
                                    if (textView3 != null) {
                                        i = R.id.topSpace;
                                        if (((Space) ViewBindings.findChildViewById(inflate, R.id.topSpace)) != null) {
                                            i = R.id.touchView;
                                            View findChildViewById3 = ViewBindings.findChildViewById(inflate, R.id.touchView);
                                            if (findChildViewById3 != null) {
                                                return new SetAsFragmentBinding((RelativeLayout) inflate, cardView, frameLayout, findChildViewById, textView, findChildViewById2, textView2, textView3, findChildViewById3);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void setListeners() {
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        ((SetAsFragmentBinding) vb).setAsWallpaperTV.setOnClickListener(this);
        ViewBinding vb2 = this.binding;
        Intrinsics.checkNotNull(vb2);
        ((SetAsFragmentBinding) vb2).setAsLockscreenTV.setOnClickListener(this);
        ViewBinding vb3 = this.binding;
        Intrinsics.checkNotNull(vb3);
        ((SetAsFragmentBinding) vb3).setAsBothTV.setOnClickListener(this);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Other host contexts are accepted silently, and listener keeps its previous value.
        if (context instanceof SetAsListener) {
            this.listener = (SetAsListener) context;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // view.post queues the ViewPostTask on the main thread to run after this method returns.
        // The task receives this fragment, the root view and the value 4.
        view.post(new ViewPostTask(this, view, 4));
    }

    /**
     * onAttach captures a host activity that implements this interface. The num value follows the
     * same convention that onClick uses.
     */
    public static interface SetAsListener {
        void onChoiceSelected(Integer num);
    }

    public static final class Companion {}
}
