/*
 * Drives the keyboard preview panel that is shown in place of a floating action button. The
 * constructor finds groups of preview views from the ID lists in idGroups, sets itself as their
 * click handler, sizes the key popup, and builds the blur, text color, opacity, button effect and
 * sound sub-panels, all reporting to one Listener. togglePanel swaps visibility between the panel
 * and the button and cancels pending preview work on close. A click either goes wholly to an
 * external click listener or plays the selected button effect on the clicked view, while
 * previewHandler plays a short burst of the same effect on random keys.
 */
package app.theme.custom;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.model.ButtonEffectItem;

import app.keyboard.ui.ButtonEffectAnimator;
import util.DensityUtils;
import utils.ScreenUtils;
import tracking.EventTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Random;

public final class TortaRenPanel implements View.OnClickListener {

	public Context context;

	/**
	 * Each entry is one group of view IDs, and the constructor reads the groups by list index, so
	 * inserting or reordering a group changes which views fill which array; the groups overlap, so
	 * the same view can sit in several arrays.
	 */
	public static final ArrayList<Integer[]> idGroups = new ArrayList<>();

	static
	{
		idGroups.add(new Integer[]{
				R.id.icon1});

		idGroups.add(new Integer[]{
				R.id.tv1,
				R.id.tv2,
				R.id.tv3,
				R.id.tv4,
				R.id.tv5,
				R.id.tv6,
				R.id.tv7,
				R.id.tv8,
				R.id.tv9,
				R.id.tv10,
				R.id.tv11,
				R.id.tv12,
				R.id.tv13,
				R.id.tv14,
				R.id.tv15,
				R.id.tv16,
				R.id.tv17,
				R.id.tv18,
				R.id.tv19,
				R.id.tv20,
				R.id.tv21,
				R.id.tv22,
				R.id.tv23,
				R.id.tv24,
				R.id.tv25,
				R.id.tv26,
				R.id.tv27});

		idGroups.add(new Integer[]{
				R.id.tag1,
				R.id.tag2,
				R.id.tag3,
				R.id.tag4,
				R.id.tag5,
				R.id.tag6,
				R.id.tag7,
				R.id.tag8,
				R.id.tag9,
				R.id.tag10});

		idGroups.add(new Integer[]{
				R.id.function5});

		// These IDs fill the TextView array functionViews, so each must resolve to a TextView.
		idGroups.add(new Integer[]{
				R.id.function3,
				R.id.function4,
				R.id.function6});

		idGroups.add(new Integer[]{
				R.id.divider_1,
				R.id.divider_2});

		// This group is stored as ImageViews, so every ID here must name an ImageView in the
		// layout or the assignment throws a ClassCastException.
		idGroups.add(new Integer[]{
				R.id.icon1,
				R.id.icon6,
				R.id.icon8,
				R.id.icon9,
				R.id.icon4,
				R.id.icon5});

		idGroups.add(new Integer[]{
				R.id.key_tag_container1,
				R.id.key_tag_container2,
				R.id.key_tag_container3,
				R.id.key_tag_container4,
				R.id.key_tag_container5,
				R.id.key_tag_container6,
				R.id.key_tag_container7,
				R.id.key_tag_container8,
				R.id.key_tag_container9,
				R.id.key_tag_container10,
				R.id.tv11,
				R.id.tv12,
				R.id.tv13,
				R.id.tv14,
				R.id.tv15,
				R.id.tv16,
				R.id.tv17,
				R.id.tv18,
				R.id.tv19,
				R.id.tv20,
				R.id.tv21,
				R.id.tv22,
				R.id.tv23,
				R.id.tv24,
				R.id.tv25,
				R.id.tv26,
				R.id.function5});

		idGroups.add(new Integer[]{
				R.id.icon_container4,
				R.id.icon_container5,
				R.id.function3,
				R.id.icon_container6,
				R.id.function4,
				R.id.function6,
				R.id.icon_container8});

		idGroups.add(new Integer[]{
				R.id.key_tag_container1,
				R.id.tv11,
				R.id.icon_container4,
				R.id.function3});

		idGroups.add(new Integer[]{
				R.id.key_tag_container10,
				R.id.tv19,
				R.id.icon_container5,
				R.id.icon_container8});

		idGroups.add(new Integer[]{
				R.id.function3,
				R.id.icon_container6,
				R.id.function4,
				R.id.function5,
				R.id.function6,
				R.id.icon_container8});
	}

	public FloatingActionButton fab;

	public ViewGroup panelView;

    public TextView[] textViews;

    public TextView[] tagViews;

    public TextView[] functionViews;

    public ImageView[] iconImageViews;

    public TextView iconView;

    public View[] dividerViews;

    public View[] keyTagViews;

    public View[] iconContainerViews;

    public View[] textRowViews;

    public View[] iconRowViews;

    public View[] lastRowViews;

    public View themePreview;

    public View functionLayout;

    public ImageView gestureLine;

    public View popup;

    public View popupContent;

    public View lastTextView;

    public View addition;

    public ImageView background;

    public ViewGroup buttonAnimatorLayout;

    public BlurSeekBarController blurPanel;

	public TextColorPanel textColorPanel;

	public OpacitySeekBarController opacityPanel;

	public HideKeyboardButtonController buttonEffectPanel;

	/**
	 * While this is null, clicks and preview messages play no effect animation.
	 */
	public ButtonEffectItem selectedEffect;

    public SoundPanel soundPanel;

    public interface Listener {
		// Called when user change text color.
		void onColorChanged(int color);
		void onOpacityChanged(float percentage, boolean ending);

		// Called when click `hide keyboard` button.
		void onHideKeyboard();

        void onButtonEffectChanged(int drawableId);
	}

	/**
	 *  Click listeners of buttons.
	 */
	public View.OnClickListener externalClickListener;

	/**
	 * Logs the pickup event, then hides the floating button and shows the panel; when togglePanel
	 * calls it, the visibility has already been flipped, so these two calls only confirm that
	 * state.
	 */
	@SuppressLint("RestrictedApi")
	public final void openPanel() {
        Object c = (Application)context.getApplicationContext();
        EventLogger.logEvent("custom_background", "keyboard_pickup", "item", null);
		fab.setVisibility(View.GONE);
		panelView.setVisibility(View.VISIBLE);
	}

    /**
     * Every ID in the groups used here must exist under view, since each lookup is given a click
     * listener at once and a missing view throws a NullPointerException.
     */
    public TortaRenPanel(final ViewGroup view, FloatingActionButton fab, Listener listener, View.OnClickListener clickListener) {
        context = view.getContext().getApplicationContext();
        Object c = (Application)context.getApplicationContext();
        externalClickListener = clickListener;

        this.fab = fab;
        panelView = view;

        textViews = new TextView[idGroups.get(1).length];
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = view.findViewById(idGroups.get(1)[i]);
            textViews[i].setOnClickListener(this);
        }
        tagViews = new TextView[idGroups.get(2).length];
        for (int i = 0; i < tagViews.length; i++) {
            tagViews[i] = view.findViewById(idGroups.get(2)[i]);
            tagViews[i].setOnClickListener(this);
        }

        // Group 3 holds one ID, so only its first entry is used.
        iconView = view.findViewById(idGroups.get(3)[0]);
        iconView.setOnClickListener(this);

        functionViews = new TextView[idGroups.get(4).length];
        for (int i = 0; i < functionViews.length; i++) {
            functionViews[i] = view.findViewById(idGroups.get(4)[i]);
            functionViews[i].setOnClickListener(this);
        }

        iconImageViews = new ImageView[idGroups.get(6).length];
        for (int i = 0; i < iconImageViews.length; i++) {
            iconImageViews[i] = view.findViewById(idGroups.get(6)[i]);
            iconImageViews[i].setOnClickListener(this);
        }

        dividerViews = new View[idGroups.get(5).length];
        for (int i = 0; i < dividerViews.length; i++) {
            dividerViews[i] = view.findViewById(idGroups.get(5)[i]);
            dividerViews[i].setOnClickListener(this);
        }

        keyTagViews = new View[idGroups.get(7).length];
        for (int i = 0; i < keyTagViews.length; i++) {
            keyTagViews[i] = view.findViewById(idGroups.get(7)[i]);
            keyTagViews[i].setOnClickListener(this);
        }

        iconContainerViews = new View[idGroups.get(8).length];
        for (int i = 0; i < iconContainerViews.length; i++) {
            iconContainerViews[i] = view.findViewById(idGroups.get(8)[i]);
            iconContainerViews[i].setOnClickListener(this);
        }

        textRowViews = new View[idGroups.get(9).length];
        for (int i = 0; i < textRowViews.length; i++) {
            textRowViews[i] = view.findViewById(idGroups.get(9)[i]);
            textRowViews[i].setOnClickListener(this);
        }

        iconRowViews = new View[idGroups.get(10).length];
        for (int i = 0; i < iconRowViews.length; i++) {
            iconRowViews[i] = view.findViewById(idGroups.get(10)[i]);
            iconRowViews[i].setOnClickListener(this);
        }

        lastRowViews = new View[idGroups.get(11).length];
        for (int i = 0; i < lastRowViews.length; i++) {
            lastRowViews[i] = view.findViewById(idGroups.get(11)[i]);
            lastRowViews[i].setOnClickListener(this);
        }

        themePreview = view.findViewById(R.id.view_theme_preview);
        functionLayout = view.findViewById(R.id.layout_function);
        gestureLine = view.findViewById(R.id.gesture_line);
        popup = view.findViewById(R.id.popup);
        popupContent = view.findViewById(R.id.popup_content);
        lastTextView = view.findViewById(R.id.tv27);
        addition = view.findViewById(R.id.addition);
        background = view.findViewById(R.id.background);
        buttonAnimatorLayout = view.findViewById(R.id.layout_button_animator);
        addition.setVisibility(View.GONE);

        // Must run after popup, popupContent and lastTextView are looked up above, since it
        // rewrites their layout params.
        adjustPopupLayout(true);

        // All five sub-panels share the listener passed in, so their changes arrive through one
        // callback object.
        blurPanel = new BlurSeekBarController(view.findViewById(R.id.layout_blur), listener);
        textColorPanel = new TextColorPanel(view.findViewById(R.id.layout_text_color), listener);
        opacityPanel = new OpacitySeekBarController(view.findViewById(R.id.layout_opacity), listener);
        buttonEffectPanel = new HideKeyboardButtonController(view.findViewById(R.id.layout_button_effect), listener);
        soundPanel = new SoundPanel(view.findViewById(R.id.layout_sound), listener);
    }

    public final void setBackgroundBitmap(Bitmap bitmap) {
        background.setImageBitmap(bitmap);
    }

    /**
     * Sizes the popup to one ninth of the screen width left after a 16dp margin on each side, and
     * raises it above two key heights plus 10dp; for example, if dp2px gives 48 for 16dp on a
     * 1080px screen, the width is (1080 - 96) / 9 = 109 and the right margin is 157.
     */
    public final void adjustPopupLayout(boolean hasGestureLine)
    {
        int margin = DensityUtils.dp2px(context, 16f);
        int width = ((int) (ScreenUtils.getScreenWidth(context) - (margin << 1)) / 9);

        int right = margin + width;
        int height = context.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_height);
        // hasGestureLine selects the flat content height; otherwise the normal height is used.
        int h = hasGestureLine
                ? context.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_popup_content_height_flat)
                : context.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_popup_content_height_normal);
        int keyHeight = height;
        int space = DensityUtils.dp2px(context, 10f);
        int bottom = keyHeight * 2 + space;
        // These casts need the three views to sit in FrameLayout parents; any other parent type
        // makes the cast throw.
        FrameLayout.LayoutParams popupLP = (FrameLayout.LayoutParams)popup.getLayoutParams();
        popupLP.width = width;
        popupLP.rightMargin = right;
        popupLP.bottomMargin = bottom;
        popup.setLayoutParams(popupLP);
        FrameLayout.LayoutParams popupContentLP = (FrameLayout.LayoutParams)popupContent.getLayoutParams();
        popupContentLP.height = h;
        popupContent.setLayoutParams(popupContentLP);
        FrameLayout.LayoutParams lastTVLP = (FrameLayout.LayoutParams)lastTextView.getLayoutParams();
        lastTVLP.height = height;
        lastTextView.setLayoutParams(lastTVLP);
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may touch views
     * directly.
     */
    public Handler previewHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void  handleMessage(Message message) {
            // Drops the message without rescheduling unless the panel is visible and an effect is
            // selected.
            if (!(panelView != null && panelView.getVisibility() == View.VISIBLE&& selectedEffect != null)) {
                return;
            }

            try {
                Random r = new Random();
                // Picks a key from the middle half of textViews; with 27 views the start is 6 and
                // the random offset is 0 to 12, giving indices 6 to 18.
                int startIndex = textViews.length / 4;
                int randIndex = r.nextInt(textViews.length / 2);
                int textIndex = startIndex + randIndex;
                // The image file is decoded afresh for every play; any exception, including a
                // missing file, is printed and the burst still continues.
                ButtonEffectAnimator.play(buttonAnimatorLayout, selectedEffect.getType(), BitmapFactory.decodeStream(new FileInputStream(selectedEffect.getCurrentImagePath())), textViews[textIndex]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Counts the plays in a burst: after the first and second plays the next one is queued
            // 500 ms later, and on the third the counter resets to 0 and nothing is queued, so a
            // burst that starts from a zero counter plays three times.
            frameCounter++;
            if (frameCounter % 3 == 0) {
                frameCounter = 0;
            } else {
                previewHandler.sendEmptyMessageDelayed(0, 500L);
            }
        }
    };

    /**
     * Position within the current preview burst, kept between 0 and 2 between messages.
     */
    public int frameCounter = 0;
	/**
	 *  Toggle panel visibility (also the FAB).
	 */
	@SuppressLint("RestrictedApi")
	public final void togglePanel() {
		// Reads the panel's state before the next line flips it, so the button becomes visible
		// exactly when the panel is about to hide; swapping these two lines would invert the
		// result.
		fab.setVisibility(panelView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		panelView.setVisibility(panelView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        if (panelView.getVisibility() == View.VISIBLE) {
            openPanel();
        } else {
            // Closing clears every pending preview message, so no queued animation plays on a
            // hidden panel.
            if (previewHandler != null) {
                previewHandler.removeCallbacksAndMessages(null);
            }
            EventTracker.getInstance().onPanelClosed();
        }
	}

    @Override
    public final void onClick(View view) {
        // An external listener replaces the default handling entirely, so no tracking event is
        // sent and no effect animation plays.
        if (externalClickListener != null) {
            externalClickListener.onClick(view);
            return;
        }

        EventTracker.getInstance().onViewClicked(view.getId());

        // The click is tracked before this check, so it is recorded even when no effect plays.
        if (selectedEffect == null) {
            return;
        }

        try {
            String path = selectedEffect.getCurrentImagePath();
            // An empty or null path ends the click with no effect, and a missing file is caught
            // below and also ignored.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            ButtonEffectAnimator.play(buttonAnimatorLayout, selectedEffect.getType(), BitmapFactory.decodeStream(new FileInputStream(path)), view);
        } catch (FileNotFoundException e) {
        }
    }
}
