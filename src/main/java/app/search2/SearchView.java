/*
 * Provides the keyboard's search panel: a RelativeLayout that serves as the
 * FunctionSearchPresenter's view, text watcher and editor-action listener. When shown, it copies
 * the editor's text into the search field and points the keyboard's input connection at that
 * field. In left-to-right locales it also sizes and scales the field's container. When made
 * invisible, it clears the input root's background, and reset moves the editor's cursor to the end
 * of its text. Edits schedule delayed presenter messages, and the history adapter attaches the row
 * listeners.
 */
package app.search2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.search.SearchWord;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.function.model.FunctionSearchModel;
import com.bralerix.widget.SuggestedWordSearchEditText;

import app.search3.FunctionSearchPresenter;
import app.ime.input.InputController2;
import app.ime.input.TextInputManager;
import app.ime.SubtypeSwitcher;
import app.common.RtlUtils;
import app.keyboard.ui.PanelAccess;
import app.keyboard.module.InputViewModule;
import handlers.HandlerUtils;
import app.panel.BoardType;
import ime.session.InputSession;
import app.searchcontract.SearchContract;
import util.DensityUtils;
import text.TextBuilder;
import theme3.ThemeManager;
import util.BitmapUtil;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchView extends RelativeLayout
    implements SearchContract, TextView.OnEditorActionListener, TextWatcher {
  /**
   * Created during construction. Field initializers run after super(context), so getContext() is
   * already valid here. The presenter keeps this view as presenter.view, which the code below
   * casts back to SearchView.
   */
  public FunctionSearchPresenter presenter =
      new FunctionSearchPresenter(getContext(), this, new FunctionSearchModel());
  public RelativeLayout searchContainer;
  public SuggestedWordSearchEditText searchInput;
  public AppCompatImageView clearIcon;
  public AppCompatImageView actionIcon;
  public RecyclerView historyList;
  public AppCompatImageView searchIcon;
  public HistoryAdapter historyAdapter;
  /**
   * Both values are set only in the left-to-right branch of onVisibilityChanged: contentWidth =
   * width - leftPadding - 12dp and scaleRatio = (width - 2 * leftPadding) / contentWidth. For
   * example, width 1080 px, leftPadding 168 px and 12dp = 36 px give contentWidth 876 and
   * scaleRatio 744 / 876 ≈ 0.85.
   */
  public float scaleRatio;
  public int contentWidth;

  public SearchView(Context context) {
    super(context);
  }

  public void setSearchContent(String content) {
    searchInput.setText(content);
  }

  public void setSearchHint(String hint) {
    searchInput.setHint(hint);
  }

  public void setSelection(int selection) {
    searchInput.setSelection(selection);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.initViews();
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    FunctionSearchPresenter presenter = this.presenter;
    // Dropping every pending callback, including the delayed 1024 and 1025 messages from
    // afterTextChanged, keeps them from running after detach.
    presenter.searchHandler.removeCallbacksAndMessages(null);
    presenter.contentEmpty = false;
  }

  @Override
  public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // This callback also fires when an ancestor's visibility changes, so only changes to this view
    // itself are handled.
    if (!changedView.equals(this)) {
      return;
    }
    if (visibility == View.VISIBLE) {
      FunctionSearchPresenter presenter = this.presenter;
      Locale locale = SubtypeSwitcher.instance.getLocale();
      boolean rtl = RtlUtils.isRtlLocale(presenter.context, locale);
      Log.d(
          "localeTag",
          TextBuilder.create("locale:")
              .append(locale.toString())
              .append(" isRTL:")
              .append(rtl)
              .toString());
      // The layout direction changed, so the views are built again.
      if (presenter.isRtl != rtl) {
        SearchView oldView = (SearchView) presenter.view;
        oldView.removeAllViews();
        oldView.historyAdapter = null;
        oldView.presenter.initViews();
      }
      presenter.isRtl = rtl;
      InputController2 controller = InputController2.INSTANCE;
      // The field starts from the editor's whole text, with the locale hint and the cursor at the
      // end. contentEmpty records whether that text was empty, for afterTextChanged to compare
      // against.
      presenter.searchQuery = controller.editor.getAllText();
      SearchView hintView = (SearchView) presenter.view;
      hintView.setSearchHint(hintView.getHintString());
      ((SearchView) presenter.view).setSearchContent(presenter.searchQuery);
      ((SearchView) presenter.view).setSelection(presenter.searchQuery.length());
      presenter.contentEmpty = TextUtils.isEmpty(((SearchView) presenter.view).getSearchContent());
      // Route the keyboard's input into the search field.
      SearchView inputView = (SearchView) presenter.view;
      // Order matters. The input view is restarted and the old view finished before the editor's
      // connection is replaced by one the search field creates. The service then restarts with the
      // field's EditorInfo, which is also stored in the session. A null editor keeps its old
      // connection.
      InputSession.instance.restartInputView();
      InputSession session = InputSession.instance;
      SuggestedWordSearchEditText input = inputView.searchInput;
      session.inputService.onFinishInputView(true);
      TextInputManager manager = controller.editor;
      if (manager != null) {
        manager.setOverrideConnection(input.onCreateInputConnection(null));
      }
      EditorInfo info = session.editorInfo = input.getEditInfo();
      session.inputService.onStartInputView(info, false);
      // reset removes this watcher again when the view turns invisible. Focus is requested 200 ms
      // later by FocusEditTextTask rather than immediately.
      inputView.searchInput.addTextChangedListener(inputView);
      inputView.searchInput.postDelayed(new FocusEditTextTask(inputView), 200L);
      presenter.refreshHistory();
      // Only left-to-right locales get the margin and scale layout below. In right-to-left
      // locales, the clear icon is simply shown or hidden from contentEmpty.
      if (!presenter.isRtl) {
        SearchView layoutView = (SearchView) presenter.view;
        // leftPadding defaults to 56dp. It is replaced by the entry view's search icon padding
        // only when the input panel, its strip and that entry view all exist.
        int iconGap = DensityUtils.dpToPx(layoutView.getContext(), 5.0f);
        int leftPadding = DensityUtils.dpToPx(layoutView.getContext(), 56.0f);
        InputViewModule module = (InputViewModule) PanelAccess.getPanel(BoardType.BOARD_INPUT);
        if (module != null) {
          FunctionStripView strip = module.functionStrip;
          if (strip != null) {
            EntryContainer funEntryView = strip.getFunEntryView();
            if (funEntryView != null) {
              leftPadding = funEntryView.getSearchIconLeftPadding();
            }
          }
        }
        ((RelativeLayout.LayoutParams) layoutView.searchContainer.getLayoutParams()).leftMargin =
            leftPadding;
        // The chained assignment gives searchIcon a left margin of leftPadding + 5dp and reuses
        // that value: clearIcon's right margin is that value minus 11dp. With the 56dp default,
        // this gives 61dp and 50dp.
        int iconMargin =
            ((RelativeLayout.LayoutParams) layoutView.searchIcon.getLayoutParams()).leftMargin =
                iconGap + leftPadding;
        int offset = DensityUtils.dpToPx(layoutView.getContext(), 11.0f);
        ((RelativeLayout.LayoutParams) layoutView.clearIcon.getLayoutParams()).rightMargin =
            iconMargin - offset;
        layoutView.contentWidth =
            layoutView.getWidth()
                - leftPadding
                - DensityUtils.dpToPx(layoutView.getContext(), 12.0f);
        layoutView.scaleRatio =
            (float) (layoutView.getWidth() - leftPadding - leftPadding) / layoutView.contentWidth;
        SearchView resultView = (SearchView) presenter.view;
        // With text, the container is shrunk to scaleRatio and moved left by half the width it
        // gives up, computed from contentWidth. With the numbers above, (876 - 744) / 2 = 66 px,
        // so translationX is -66. An empty field keeps scale 1 with no offset and hides both
        // icons.
        if (TextUtils.isEmpty(resultView.searchInput.getText())) {
          resultView.clearIcon.setVisibility(View.GONE);
          resultView.actionIcon.setVisibility(View.GONE);
          resultView.searchContainer.setTranslationX(0.0f);
          resultView.searchContainer.setScaleX(1.0f);
        } else {
          resultView.clearIcon.setVisibility(View.VISIBLE);
          resultView.actionIcon.setVisibility(View.VISIBLE);
          resultView.searchContainer.setScaleX(resultView.scaleRatio);
          float width = resultView.contentWidth;
          float shift = (width - resultView.scaleRatio * width) / 2.0f;
          resultView.searchContainer.setTranslationX(-shift);
        }
        resultView.post(new ShowEditTextTask(resultView));
      } else if (presenter.contentEmpty) {
        ((SearchView) presenter.view).clearIcon.setVisibility(View.GONE);
      } else {
        ((SearchView) presenter.view).clearIcon.setVisibility(View.VISIBLE);
      }
    } else if (visibility == View.INVISIBLE) {
      FunctionSearchPresenter presenter = this.presenter;
      View background = LatinIME.instance.inputViewController.rootView;
      if (background != null) {
        background.setBackground(null);
      }
      ((SearchView) presenter.view).reset();
    }
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the search action is consumed. Any other action returns false, leaving it to TextView's
    // default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      presenter.performSearch();
      return true;
    }
    return false;
  }

  /**
   * The text watcher is removed before the text is cleared, so afterTextChanged does not react to
   * the clear. The null check covers a call made before searchInput exists.
   */
  public final void reset() {
    InputSession.instance.restartInputView();
    if (searchInput != null) {
      searchInput.setOnEditorActionListener(null);
      searchInput.removeTextChangedListener(this);
      searchInput.setText(null);
    }
    final InputController2 controller = InputController2.INSTANCE;
    String allText = controller.editor.getAllText();
    // Put the cursor at the end of the editor's text.
    if (allText != null) {
      // Selection start and end both become the text length, for example 3 for "abc". Message 2018
      // is sent to the input handler before the editor's own selection is set. Null text skips all
      // of this.
      int totalLength = allText.length();
      controller.selectionStart = totalLength;
      controller.selectionEnd = totalLength;
      HandlerUtils.sendMessage(controller.dispatcher.inputHandler, 2018);
      controller.editor.setSelection(controller.selectionStart, controller.selectionEnd);
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void afterTextChanged(Editable s) {
    if (s == null) {
      return;
    }
    FunctionSearchPresenter presenter = this.presenter;
    boolean empty = TextUtils.isEmpty(((SearchView) presenter.view).getSearchContent());
    if (presenter.isRtl) {
      SearchView view = (SearchView) presenter.view;
      if (empty) {
        view.clearIcon.setVisibility(View.GONE);
      } else {
        view.clearIcon.setVisibility(View.VISIBLE);
      }
    } else {
      // Going from text to empty queues 1024. Any change while the field was empty queues 1025,
      // even if it is still empty. Text to text queues nothing. Both codes are removed first, so
      // only the latest transition survives the 100 ms delay; typing "a" and deleting it within
      // 100 ms leaves just 1024.
      boolean wasEmpty = presenter.contentEmpty;
      if (!wasEmpty && empty) {
        presenter.searchHandler.removeMessages(1024);
        presenter.searchHandler.removeMessages(1025);
        presenter.searchHandler.sendEmptyMessageDelayed(1024, 100L);
      } else if (wasEmpty) {
        presenter.searchHandler.removeMessages(1024);
        presenter.searchHandler.removeMessages(1025);
        presenter.searchHandler.sendEmptyMessageDelayed(1025, 100L);
      }
    }
    presenter.contentEmpty = empty;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public Drawable getBlurBackground() {
    // Returns null when the theme has no keyboardBackground drawable. Drawables other than bitmap,
    // nine-patch or color also yield null.
    Drawable backgroundDrawable =
        ThemeManager.SingletonHolder.INSTANCE.getDrawableByName("keyboardBackground");
    if (backgroundDrawable == null) {
      return null;
    }
    Drawable blur = null;
    Bitmap copyBitmap;
    Bitmap scaleBitmap;
    if (backgroundDrawable instanceof BitmapDrawable
        || backgroundDrawable instanceof NinePatchDrawable) {
      int width = getWidth();
      int height = getHeight();
      // Before layout, when either side is 0, the sizes come from PanelAccess instead of this
      // view.
      if (width == 0 || height == 0) {
        width = PanelAccess.getKeyboardViewHeight();
        height = PanelAccess.getKeyboardTotalHeight();
      }

      try {
        // The bitmap is only strip_search_view_height tall while the drawable is bounded to the
        // full height, so only its top slice is drawn. The matrix scales that slice by 0.25 and
        // flips it vertically about its centre before a blur of radius 10. For example, 1080 x 120
        // px becomes 270 x 30 px.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.strip_search_view_height);
        copyBitmap = Bitmap.createBitmap(width, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(copyBitmap);
        backgroundDrawable.setBounds(0, 0, width, height);
        backgroundDrawable.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.postScale(0.25f, -0.25f, copyBitmap.getWidth() / 2, copyBitmap.getHeight() / 2);
        scaleBitmap =
            Bitmap.createBitmap(
                copyBitmap, 0, 0, copyBitmap.getWidth(), copyBitmap.getHeight(), matrix, true);
        Bitmap blurBitmap = BitmapUtil.blur(getContext(), scaleBitmap, 10.0f);
        blur = new BitmapDrawable(getResources(), blurBitmap);
      } catch (Exception ignore) {
        return null;
      }
      // Any failure while building the bitmaps returns null above. Failures while recycling the
      // intermediates are ignored.
      try {
        scaleBitmap.recycle();
        copyBitmap.recycle();
      } catch (Exception ignore) {

      }
    } else if (backgroundDrawable instanceof ColorDrawable) {
      ColorDrawable colorDrawable = (ColorDrawable) backgroundDrawable;
      // A color background is copied through its constant state and then mutated, so the returned
      // drawable does not share state with the theme's own drawable.
      blur = colorDrawable.getConstantState().newDrawable().mutate();
    }
    return blur;
  }

  public String getHintString() {
    Locale locale = SubtypeSwitcher.instance.getLocale();
    String lang = "";
    if (locale != null) {
      lang = locale.getLanguage();
    }
    // The comparison uses the code returned by Locale.getLanguage. A null locale or any other
    // language gets the English hint.
    if ("in".equals(lang)) {
      return "Cari";
    } else if ("es".equals(lang)) {
      return "B\u00fasqueda";
    } else if ("pt".equals(lang)) {
      return "Pesquisar";
    } else if ("ru".equals(lang)) {
      return "\u043f\u043e\u0438\u0441\u043a";
    }
    return "Search";
  }

  public String getSearchContent() {
    return searchInput.getText().toString();
  }

  /**
   * Marker type with no methods. The row listeners cast it to PanelCallbackAdapter to reach the
   * presenter.
   */
  public interface HistoryListener {}

  public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public TextView historyText;
    public LinearLayout historyContent;
    public ImageView historyIcon;
    public ImageView removeIcon;
    public ImageView copyIcon;

    public HistoryViewHolder(View itemView, boolean rtl) {
      super(itemView);
      historyText = itemView.findViewById(R.id.history_text);
      historyContent = itemView.findViewById(R.id.history_content);
      historyIcon = itemView.findViewById(R.id.history_icon);
      removeIcon = itemView.findViewById(R.id.remove);
      copyIcon = itemView.findViewById(R.id.copy);
      copyIcon.setRotationY(rtl ? 180f : 0f);
    }
  }

  public final class HistoryAdapter extends RecyclerView.Adapter {

    public ArrayList<SearchWord> words = new ArrayList();
    public HistoryListener listener;
    /**
     * rtl is read once, when the adapter is built, and only affects the copy icon of new holders.
     */
    public boolean rtl;

    public HistoryAdapter(HistoryListener listener) {
      this.listener = listener;
      Locale locale = SubtypeSwitcher.instance.getLocale();
      this.rtl = RtlUtils.isRtlLocale(getContext(), locale);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view =
          android.support.v4.media.d_2.a(
              parent, R.layout.item_view_search_view_history_item, parent, false);
      return new HistoryViewHolder(view, this.rtl);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
      Locale locale = SubtypeSwitcher.instance.getLocale();
      // The direction is read again on every bind. The values 1 and 0 are View's right-to-left and
      // left-to-right layout directions.
      boolean isRtl = RtlUtils.isRtlLocale(holder.itemView.getContext(), locale);
      holder.itemView.setLayoutDirection(isRtl ? 1 : 0);
      final SearchWord word = words.get(position);
      HistoryListener listener = this.listener;
      viewHolder.historyText.setText(word.a);
      // word.b equal to 1 picks the history icon, and any other value the hot-words icon. The
      // remove icon is hidden and not clickable only when word.b is 0, so a value such as 2 shows
      // the hot-words icon with a working remove icon.
      viewHolder.historyIcon.setImageResource(
          word.b == 1 ? R.drawable.ic_search_record_history : R.drawable.ic_search_record_hotwords);

      viewHolder.historyContent.setOnClickListener(new HistoryClickListener(listener, word));

      viewHolder.removeIcon.setVisibility(word.b == 0 ? View.INVISIBLE : View.VISIBLE);

      viewHolder.removeIcon.setClickable(word.b != 0);
      viewHolder.removeIcon.setOnClickListener(new HistoryRemoveListener(listener, word, position));

      viewHolder.copyIcon.setOnClickListener(new HistoryFillListener(listener, word));
    }

    @Override
    public final int getItemCount() {
      return this.words.size();
    }
  }
}
