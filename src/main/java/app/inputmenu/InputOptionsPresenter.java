/*
 * Binds to a keyboard view and answers input-controller callbacks. isWordSupported switches to an
 * enabled subtype matching a locale, isKeyCodeHandled steps to the next or previous enabled
 * subtype, and onReset builds a two-item options dialog once and then shows it, attached to the
 * keyboard window. onBind registers with InputController2 and the EventBus; onUnbind undoes both
 * and dismisses an open dialog. After a subtype switch the panel is told, events 1 and 7 are
 * posted and the session's cached value is cleared. Receiving event 7 closes an open dialog.
 */
package app.inputmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;

import app.keyboard.internal.ComposingController;
import app.obvobex.KeyboardSubtype;
import app.obvobex.SubtypeContainer;
import app.event.EventMsg;
import app.ime.SubtypeSwitcher;
import app.ime.input.InputController2;
import app.ime.input.InputListener;
import app.keyboard.ui.PanelAccess;
import app.keyboard.ui.SlideLangLogger;
import app.session.SessionState;
import e0.SuggestionSet;
import app.util.Logger;
import util.Prefs;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.binding.ItemBinding;

public final class InputOptionsPresenter extends ItemBinding implements InputListener {
   /**
    * Indices follow the item order built in onReset: 0 is language selection, 1 is the settings
    * entry.
    */
   public DialogInterface.OnClickListener optionClickListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
         Intent intent = new Intent();
         if(which == 0) {
            intent.setClass(InputOptionsPresenter.this.itemView.getContext(), LanguageChooserActivity.class);
            EventLogger.logEvent(InputOptionsPresenter.this.itemView.getContext(), "keyboard_comma_lp", "input_lang", "item");
         } else if(which == 1) {
            intent.setClass(InputOptionsPresenter.this.itemView.getContext(), SettingsActivity.class);
            EventLogger.logEvent(InputOptionsPresenter.this.itemView.getContext(), "keyboard_comma_lp", "settings", "item");
         }

         // NEW_TASK | CLEAR_TOP | RESET_TASK_IF_NEEDED
         intent.setFlags(337641472);
         InputOptionsPresenter.this.itemView.getContext().startActivity(intent);
      }
   };
   /**
    * Created once in onReset and reused on later calls.
    */
   public AlertDialog optionsDialog;
   /**
    * Set in onBind; while it is null, onReset does nothing.
    */
   public KeyboardView keyboardView;

   @Override
   public final boolean isWordSupported(String locale) {
      this.itemView.getContext();
      SlideLangLogger.logSlideLangItem();
      KeyboardSubtype match = null;
      // Scans every enabled subtype; an exact match stops the scan early.
      Iterator<KeyboardSubtype> iterator = ((ArrayList<KeyboardSubtype>)SubtypeContainer.getInstance().enabledSubtypes).iterator();

      // an exact locale match wins, otherwise the last prefix match is used
      while(iterator.hasNext()) {
         KeyboardSubtype subtype = iterator.next();
         if(locale.equals(subtype.localeTag)) {
            match = subtype;
            break;
         }

         // Example: locale "en_US" with tags "en" then "fr" picks "en"; with "en" then "en_US" the
         // exact match replaces it and breaks.
         if(locale.startsWith(subtype.localeTag)) {
            match = subtype;
         }
      }

      // When nothing matched, match is null, so with no null entry in the list it returns without
      // switching; the result is true either way.
      if(!SubtypeContainer.getInstance().enabledSubtypes.contains(match)) {
         return true;
      }

      PanelAccess.onSubtypeChanged(match);
      EventBus.getDefault().post(new EventMsg(1, null));
      EventBus.getDefault().post(new EventMsg(7, null));
      // Cleared after every switch, together with the two events above.
      SessionState.getInstance().cachedValue = null;
      return true;
   }

   @Override
   public final void onReset() {
      View view = this.keyboardView;
      if(view != null) {
         // The dialog is attached to the keyboard window through this token, so without one
         // nothing is shown.
         if(view.getWindowToken() != null) {
            Dialog dialog = this.optionsDialog;
            if(dialog == null) {
               String title = this.itemView.getContext().getString(R.string.english_ime_input_options);
               CharSequence[] items = new CharSequence[2];
               items[0] = this.itemView.getContext().getString(R.string.language_selection_title);
               int labelRes = 0;
               Context context = this.itemView.getContext();
               Context settingsContext = this.itemView.getContext();
               ComponentName settingsName = new ComponentName(settingsContext, SettingsActivity.class);
               try {
                  // labelRes comes from the manifest label of SettingsActivity and stays 0 when it
                  // has none.
                  ActivityInfo activityInfo = settingsContext.getPackageManager().getActivityInfo(settingsName, 0);
                  if(activityInfo != null) {
                     labelRes = activityInfo.labelRes;
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  // label stays 0 when the settings activity is not found
               }
               items[1] = context.getString(labelRes);
               // Built on the LatinIME instance as context, with the shared click listener
               // handling item taps.
               this.optionsDialog = (new AlertDialog.Builder(LatinIME.instance)).setItems(items, this.optionClickListener).setTitle(title).create();
               this.optionsDialog.setCancelable(true);
               this.optionsDialog.setCanceledOnTouchOutside(true);
               Window window = this.optionsDialog.getWindow();
               WindowManager.LayoutParams params = window.getAttributes();
               // attach the dialog to the keyboard window
               params.token = this.keyboardView.getWindowToken();
               params.type = 1003;
               window.setAttributes(params);
               window.addFlags(131072);
               // Points dialog at the new instance so the show call below covers both first and
               // later calls.
               dialog = this.optionsDialog;
            }

            dialog.show();
         }
      }
   }

   @Override
   public final boolean isKeyCodeHandled(int direction) {
      this.itemView.getContext();
      SlideLangLogger.logSlideLangItem();
      KeyboardSubtype subtype;
      if(direction > 0) {
         SubtypeContainer container = SubtypeContainer.getInstance();
         ArrayList active = container.enabledSubtypes;
         if(active != null) {
            // Wraps forward: with 3 enabled subtypes, index 2 becomes 3, which is not less than 3,
            // so it resets to 0.
            if(++container.currentIndex >= active.size()) {
               container.currentIndex = 0;
            }
            subtype = container.getSubtypeByIndex(container.currentIndex);
         } else {
            Logger.logException(new Exception("SubtypeContainer.getNextSubtype has problem! mActiveSubtypeDatas is null!"));
            subtype = null;
         }

         if(subtype != null) {
            // Persists the new index and clears the shadow flag so the choice is kept.
            Prefs.putInt("PREF_SUBTYPE_CURRENT", container.currentIndex);
            Prefs.putBoolean("PREF_SUBTYPE_SHADOW", false);
         } else {
            // With no subtype found, falls back to the default subtype and enables it.
            subtype = SubtypeSwitcher.defaultSubtype;
            container.enableSubtype(subtype, true);
         }
      } else {
         SubtypeContainer container = SubtypeContainer.getInstance();
         ArrayList active = container.enabledSubtypes;
         if(active != null) {
            // Wraps backward: with 3 enabled subtypes, index 0 becomes -1 and is reset to 2.
            if(--container.currentIndex < 0) {
               container.currentIndex = active.size() - 1;
            }
            subtype = container.getSubtypeByIndex(container.currentIndex);
         } else {
            Logger.logException(new Exception("SubtypeContainer.getLastSubtype has problem! mActiveSubtypeDatas is null!"));
            subtype = null;
         }

         if(subtype != null) {
            Prefs.putInt("PREF_SUBTYPE_CURRENT", container.currentIndex);
            Prefs.putBoolean("PREF_SUBTYPE_SHADOW", false);
         } else {
            subtype = SubtypeSwitcher.defaultSubtype;
            container.enableSubtype(subtype, true);
         }
      }

      PanelAccess.onSubtypeChanged(subtype);
      EventBus.getDefault().post(new EventMsg(1, null));
      EventBus.getDefault().post(new EventMsg(7, null));
      SessionState.getInstance().cachedValue = null;
      return true;
   }

   @Override
   public final void onBind(Object data) {
      // The bound item view must be a KeyboardView or this cast throws.
      this.keyboardView = (KeyboardView)this.itemView;
      InputController2.INSTANCE.registerListener(this);
      // Needed for onMessageEvent to receive events; onUnbind unregisters it.
      EventBus.getDefault().register(this);
   }

   @Override
   public final void onUnbind() {
      InputController2.INSTANCE.unregisterListener(this);
      Dialog dialog = this.optionsDialog;
      if(dialog != null && dialog.isShowing()) {
         this.optionsDialog.dismiss();
      }

      EventBus.getDefault().unregister(this);
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onTextCommitted(String text) {
   }

   @Override
   public final void onCandidateUpdate(SuggestionSet result, boolean flag) {
   }

   @Override
   public final void onFlush() {
   }

   @Override
   public final void onEnd() {
   }

   @Override
   public final void onSelectionChanged(int start, int end) {
      // Forwards the new selection only while an input panel exists.
      ComposingController controller = PanelAccess.getInputPanel();
      if(controller != null) {
         controller.updateSelection(start, end);
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(EventMsg event) {
      // This class posts type 7 itself after each subtype switch, so switching also closes the
      // dialog.
      if(event.type == 7) {
         Dialog dialog = this.optionsDialog;
         if(dialog != null && dialog.isShowing()) {
            this.optionsDialog.dismiss();
         }
      }

   }
}
