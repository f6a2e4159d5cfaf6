/*
 * Turns a CustomTheme2 passed in the intent under key_theme into LiveData values for a theme
 * preview to observe. With no theme it only sets emptyState to true. Otherwise it publishes the
 * keyboard background, the text and hint colours, and key styling chosen by the theme's key border
 * style, then sets the action to PURCHASE. resetSaved clears the saved flag when the theme is
 * marked saved.
 */
package theme.detail;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.model.CustomTheme2;

import appcontext.AppContextHolder;
import app.theme.ThemeResources;
import util.BitmapUtil;

public final class ThemeDetailViewModel extends ViewModel {
    public final CustomTheme2 theme;
    public final MutableLiveData emptyState;
    public final MutableLiveData<ThemeAction> actionState;
    public final MutableLiveData action;
    public final MutableLiveData keyboardBackground;
    public final MutableLiveData textColor;
    public final MutableLiveData hintLabelColor;
    public final MutableLiveData keyTextColor;
    public final MutableLiveData keyBorderColor;
    public final MutableLiveData keyBackground;
    public final MutableLiveData keyBorder;
    public final MutableLiveData functionKeyBackground;
    public final MutableLiveData dividerColor;
    public final MutableLiveData spaceKeyBackground;
    public final MutableLiveData<Boolean> savedState;
    public final MutableLiveData isSaved;
    public ThemeResources themeRepository;

    public ThemeDetailViewModel(Intent intent) {
        this.theme = intent.getParcelableExtra("key_theme");
        this.emptyState = new MutableLiveData(false);
        this.actionState = new MutableLiveData();
        // action and actionState are the same object, as are isSaved and savedState below, so a
        // value set through either name is seen through both.
        this.action = this.actionState;
        this.keyboardBackground = new MutableLiveData();
        this.textColor = new MutableLiveData();
        this.hintLabelColor = new MutableLiveData();
        new MutableLiveData();
        this.keyTextColor = new MutableLiveData();
        this.keyBorderColor = new MutableLiveData();
        this.keyBackground = new MutableLiveData();
        this.keyBorder = new MutableLiveData();
        this.functionKeyBackground = new MutableLiveData();
        this.dividerColor = new MutableLiveData();
        this.spaceKeyBackground = new MutableLiveData();
        this.savedState = new MutableLiveData();
        this.isSaved = this.savedState;
        Object value;
        // Without a theme every other LiveData keeps a null value and no action is set.
        if (this.theme == null) {
            this.emptyState.setValue(true);
        } else {
            this.keyboardBackground.setValue(this.theme.createKeyboardBackground(AppContextHolder.getInstance().getContext()));
            this.textColor.setValue(this.theme.textColor);
            this.hintLabelColor.setValue(this.theme.hintLabelColor);
            // Border style 0 gets a zero key border colour and border plus a divider colour built
            // from keyBorderOpacity and dividerColor. Style 1 gets a key background, no border and
            // divider 0. Style 2 gets key, function-key and space-key backgrounds and divider 0.
            // Any other style sets none of these values.
            switch (this.theme.getKeyBorderStyle()) {
                case 0:
                    this.keyBorderColor.setValue(0);
                    this.keyBorder.setValue(0);
                    value = BitmapUtil.withAlpha(this.theme.keyBorderOpacity, this.theme.dividerColor);
                    this.dividerColor.setValue(value);
                    break;
                case 1:
                    this.keyBackground.setValue(this.theme.createKeyBackground(AppContextHolder.getInstance().getContext()));
                    this.keyBorder.setValue(0);
                    value = 0;
                    this.dividerColor.setValue(value);
                    break;
                case 2:
                    this.keyBackground.setValue(this.theme.createKeyBackground(AppContextHolder.getInstance().getContext()));
                    this.functionKeyBackground.setValue(this.theme.createFunctionKeyBackground(AppContextHolder.getInstance().getContext()));
                    this.dividerColor.setValue(0);
                    value = this.theme.createSpaceKeyBackground(AppContextHolder.getInstance().getContext());
                    this.spaceKeyBackground.setValue(value);
            }
        }

        // PURCHASE is the only action this class sets; APPLY is never chosen here.
        if (this.theme != null) {
            this.action.setValue(ThemeAction.PURCHASE);
        }

    }

    public final void resetSaved() {
        // Nothing happens when there is no theme or it is not marked saved; this method only ever
        // sets savedState to false.
        boolean isSaved = this.theme != null && this.theme.isSaved;
        if (isSaved) {
            this.savedState.setValue(false);
        }

    }
}
