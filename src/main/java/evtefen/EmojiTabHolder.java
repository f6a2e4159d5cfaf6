/*
 * View holder for one tab button in the fun panel's bottom bar, tied to a FunType. Binding wires
 * the button click, reads the red-dot view and type from the model, refreshes the dot and
 * registers on the default EventBus; unbinding unregisters. A click selects the tab in the
 * container and posts EventMsg type 25 carrying funType, which each registered holder uses to set
 * its own selected state. Type 26 asks holders to refresh their red dots. The emotion tab adds
 * preference-driven red-dot rules.
 */
package evtefen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.emoticon.EmoticonCache;
import app.event.EventMsg;
import app.popup.EmoticonPopup;
import app.popup.PopupManager;
import util.Prefs;
import push.PushMsgRedDots;
import setup.SetupState;

public final class EmojiTabHolder extends FunBaseHolder {
    public final FunModel.FunType funType;
    public FunContainerView container;
    public ImageView redDotView;
    public PushMsgRedDots.RedDotType redDotType;
    public ImageButton button;

    public EmojiTabHolder(FunModel.FunType funType) {
        this.funType = funType;
    }

    @Override
    public final void bindModel(FunModel funModel) {
        holder.findView(R.id.fun_bottom_image).setOnClickListener(this);
        redDotView = (ImageView) holder.findView(R.id.fun_bottom_red_dot);
        button = (ImageButton) holder.findView(R.id.fun_bottom_image);
        button.setOnClickListener(this);
        redDotType = funModel.getRedDotsType();
        refreshRedDot();
        // Must be paired with onUnbind, which removes this subscriber again.
        EventBus.getDefault().register(this);
    }

    public final void refreshRedDot() {
        if (redDotView == null || redDotType == null) {
            return;
        }
        // State 1 shows the dot and any other state hides it; the emotion rules below can then
        // override this.
        if (1 == PushMsgRedDots.getRedDotState(redDotType)) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }

        boolean isEmotionRd = PushMsgRedDots.RedDotType.RD_KB_EMOTION == redDotType;
        if (isEmotionRd) {
            // During setup the emotion dot stays hidden whatever its pushed state.
            if (SetupState.active) {
                redDotView.setVisibility(View.GONE);
                return;
            }
            // Both display flags default to true, so the plain red dot shows until onClick clears
            // the keyboard flag, provided the emoticon cache check passes.
            if (Prefs.getBoolean("keyboard_display_reddot_emoticon", true)
                    && Prefs.getBoolean("display_reddot_emoticon", true)
                    && EmoticonCache.isCyleNorTabEnabled()) {
                redDotView.setVisibility(View.VISIBLE);
                redDotView.setImageResource(R.drawable.red_dot);
                return;
            }
            // Otherwise the update badge shows only while emoji_emotion_tab_red1 is still "0", its
            // default; once onClick sets "1", the pushed-state visibility stands.
            if (!"0".equals(Prefs.getString("emoji_emotion_tab_red1", "0"))) {
                return;
            }
            redDotView.setVisibility(View.VISIBLE);
            redDotView.setImageResource(R.drawable.menu_img_update);
        }
    }

    @Override
    public final void onClick(View view) {
        if (container == null) {
            // Looked up once from the current view's root and cached for later clicks.
            container = ((FunContainerView) (holder.currentView.getRootView())
                    .findViewById(R.id.container_view));
        }

        if (container != null) {
            container.selectFunType(funType, true);
        }
        // Every registered holder, this one included, receives this event and keeps only the
        // matching tab selected.
        EventBus.getDefault().post(new EventMsg(25, funType));
        button.setSelected(true);

        // Only a visible dot is consumed: the emoticon popup may be shown once with its keyboard
        // flag cleared, then the dot is hidden and its state recorded.
        if (redDotView != null && redDotView.getVisibility() == View.VISIBLE) {
            if ((PushMsgRedDots.RedDotType.RD_KB_EMOTION == redDotType)) {
                if (Prefs.getBoolean("keyboard_display_reddot_emoticon", true)
                        && Prefs.getBoolean("display_reddot_emoticon", true)
                        && EmoticonCache.isCyleNorTabEnabled()) {
                    PopupManager.getInstance().show(EmoticonPopup.class, null);
                    Prefs.putBoolean("keyboard_display_reddot_emoticon", false);
                }
            }
            redDotView.setVisibility(View.GONE);
            PushMsgRedDots.setRedDotState(redDotType);
            // Marks the update badge as seen so refreshRedDot no longer shows it.
            if ((PushMsgRedDots.RedDotType.RD_KB_EMOTION == redDotType) && "0".equals(Prefs.getString("emoji_emotion_tab_red1", "0"))) {
                Prefs.putString("emoji_emotion_tab_red1", "1");
            }
        }
    }

    @Override
    public final void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the button changes below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg eventMsg) {
        int type = eventMsg.type;
        if (type == 25) {
            // Compared by reference against this holder's funType.
            boolean selected = eventMsg.obj == funType;
            button.setSelected(selected);
            // A hidden button becomes visible on any tab-selection event.
            if (button.getVisibility() != View.VISIBLE) {
                button.setVisibility(View.VISIBLE);
            }
        } else if (type == 26) {
            refreshRedDot();
        }
    }
}
