/*
 * Wires the three one-handed-mode buttons to one click listener and tints each one with the
 * theme's "colorSuggested" color. Switch flips the alignment preference between 1 and 2 and
 * applies one-hand mode again on the input panel. Size opens a resize popup over the keyboard
 * view. Cancel turns one-hand mode off, clears the view containers, sends the input board again
 * and refreshes its layout. Size and cancel share one event-logging call at the end.
 */
package app.inputmenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.event.app.EventLogger;

import app.keyboard.module.InputViewModule;
import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.panel.BoardType;
import keyboard.popup.KeyboardSizePopup;
import keyboard.popup.PopupManager;
import util.Prefs;

import theme3.ThemeManager;

import view.binding.ItemBinding;

public final class OneHandedMenuPresenter extends ItemBinding {
   public View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
         int id = view.getId();
         Context context;
         String item;
         if(id == R.id.one_hand_switch) {
            // toggle between the two one-handed sides; not logged
            if(SettingService.getOneHandAlignment() == 1) {
               Prefs.putInt("pref_setting_one_hand_option", 2);
            } else {
               Prefs.putInt("pref_setting_one_hand_option", 1);
            }

            InputViewModule module = (InputViewModule)PanelAccess.getPanel(BoardType.BOARD_INPUT);
            if(module != null) {
               // Skipped when the input panel is not present; the preference is still saved.
               module.setupOneHandMode();
            }

            return;
         } else if(id == R.id.one_hand_size) {
            KeyboardView keyboardView = PanelAccess.getKeyboardView();
            PopupManager.instance.show(keyboardView, new KeyboardSizePopup(LatinIME.instance, keyboardView));
            context = OneHandedMenuPresenter.this.itemView.getContext();
            item = "resize";
         } else if(id == R.id.one_hand_cancel) {
            SettingService.setOneHandMode(Boolean.FALSE);
            LatinIME.instance.inputViewController.clearContainers();
            BoardType board = BoardType.BOARD_INPUT;
            // The input board is sent again with null data before its layout is refreshed.
            PanelAccess.sendToPanel(board, null);
            InputViewModule module = (InputViewModule)PanelAccess.getPanel(board);
            if(module != null) {
               module.refreshLayout();
            }

            context = view.getContext();
            item = "close";
         } else {
            return;
         }

         // Logs the item set by the branch above, "resize" or "close".
         EventLogger.logEvent(context, "keyboard_menu_layout_one_handed", item, "item");
      }
   };

   @Override
   public final void onBind(Object data) {
      ImageView cancelButton = (ImageView)this.holder.findView(R.id.one_hand_cancel);
      ImageView switchButton = (ImageView)this.holder.findView(R.id.one_hand_switch);
      ImageView sizeButton = (ImageView)this.holder.findView(R.id.one_hand_size);
      // Each button may be missing from the layout, so each is null-checked on its own.
      if(cancelButton != null) {
         cancelButton.setOnClickListener(this.clickListener);
         // Falls back to color 0 when the theme lacks the resource.
         cancelButton.setColorFilter(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0), PorterDuff.Mode.SRC_ATOP);
      }

      if(switchButton != null) {
         switchButton.setOnClickListener(this.clickListener);
         switchButton.setColorFilter(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0), PorterDuff.Mode.SRC_ATOP);
      }

      if(sizeButton != null) {
         sizeButton.setOnClickListener(this.clickListener);
         sizeButton.setColorFilter(ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0), PorterDuff.Mode.SRC_ATOP);
      }

   }

   @Override
   public final void onUnbind() {
   }
}
