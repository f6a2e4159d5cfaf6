package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.RtlUtils;
import app.event.EventMsg;
import app.ime.SubtypeSwitcher;
import app.ime.input.EmptyListener;
import app.ime.input.InputController2;
import e0.SuggestionSet;
import ime.util.InputTypeUtils;
import app.keyboard.ui.ItemUtils;
import app.search2.EmailPanel;
import app.search2.EntryPanel;
import app.search2.NumsPanel;
import app.search2.SearchAnimationListener;
import app.search2.SearchView;
import app.search2.StripAnimationResetListener;

/**
 * The strip above the keys (kika_input_view's function_strip_view): holds the suggestions and the function entries;
 * the keyboard module lays it out beside the one-hand bars. The search entry (EventMsg 4) turns it into the search box,
 * the box's back (EventMsg 5) or the keyboard's window hiding (EventMsg 22) turns it back.
 */
public class FunctionStripView extends RelativeLayout {
    static final long SEARCH_ANIMATION_MILLIS = 200L;

    /** The strip's own content: the entry icons, with the suggestion words over them. */
    public FrameLayout contentView;
    public EntryPanel funEntryView;
    public FunctionWordView wordView;
    /** The e-mail endings (e-mail fields) and the digits (password fields), made when such a field first starts. */
    public EmailPanel emailView;
    public NumsPanel numsView;
    /** What shows while no words do: the entry icons, or the view the field's input type asks for. */
    public View entryView;
    /** The search box: gone until the search entry is first tapped. */
    public SearchView searchView;
    public boolean searching;
    /** Told by the typing path of the candidates for the word being typed: the words show in place of the entries. */
    public final EmptyListener candidateListener = new EmptyListener() {
        @Override
        public void onCandidateUpdate(SuggestionSet candidate, boolean finish) {
            wordView.setSuggestions(candidate, RtlUtils.isRtlLocale(getContext(), SubtypeSwitcher.instance.getLocale()));
            wordView.setVisibility(candidate.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            entryView.setVisibility(candidate.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        }
    };

    public FunctionStripView(Context context) {
        super(context);
        init();
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FunctionStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        contentView = new FrameLayout(context);
        funEntryView = new EntryPanel(context);
        funEntryView.datalist = ItemUtils.defaultEntries();
        entryView = funEntryView;
        contentView.addView(funEntryView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wordView = new FunctionWordView(context);
        wordView.setVisibility(View.INVISIBLE);
        contentView.addView(wordView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // GONE, not INVISIBLE: the box restarts the field's input view whenever it turns INVISIBLE
        searchView = new SearchView(context);
        searchView.setVisibility(View.GONE);
        addView(searchView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        funEntryView.refreshEntries();
    }

    /** The entry icons (their search icon's place lines the search box up with it). */
    public EntryPanel getFunEntryView() {
        return funEntryView;
    }

    /** The suggestion words of the strip. */
    public static FunctionWordView getSuggestionView(FunctionStripView strip) {
        return strip.wordView;
    }

    /** The strip's content slides out and the search box takes the keyboard's input. */
    public void showSearch() {
        if (searching) {
            return;
        }
        searching = true;
        if (searchView.getWidth() == 0 && getWidth() > 0) {
            // first time: the box lays itself out from its own width when it turns visible
            searchView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            searchView.layout(0, 0, getWidth(), getHeight());
        }
        searchView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(SEARCH_ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                contentView.setAlpha(1.0f - value);
                contentView.setTranslationX(-value * contentView.getWidth() / 4.0f);
                searchView.setAlpha(value);
            }
        });
        animator.addListener(new StripAnimationResetListener(this));
        animator.start();
    }

    /** The search box fades out and the strip's content comes back; the field gets the keyboard's input again. */
    public void hideSearch() {
        if (!searching) {
            return;
        }
        searching = false;
        contentView.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(SEARCH_ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                searchView.setAlpha(1.0f - value);
                contentView.setAlpha(value);
            }
        });
        animator.addListener(new SearchAnimationListener(this, wordView, searchView));
        animator.start();
    }

    /** Shows what the strip is in: the search box while searching, else its content. */
    public void refreshViews() {
        if (searching) {
            contentView.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.VISIBLE);
        } else {
            if (searchView.getVisibility() == View.VISIBLE) {
                searchView.setVisibility(View.INVISIBLE);
            }
            contentView.setVisibility(View.VISIBLE);
            entryView.setVisibility(wordView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** The started field's input type picks what shows in place of the words (EventMsg 13, on start of input). */
    public void showFunctionView(EditorInfo info) {
        int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
        View view = funEntryView;
        if (InputTypeUtils.isEmailVariation(variation)) {
            view = emailView != null ? emailView : (emailView = new EmailPanel(getContext()));
        } else if (InputTypeUtils.isPasswordType(info.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))) {
            view = numsView != null ? numsView : (numsView = new NumsPanel(getContext()));
        }
        if (view.getParent() == null) {
            contentView.addView(view, 1, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        entryView.setVisibility(View.INVISIBLE);
        entryView = view;
        refreshViews();
    }

    /** Back to the entry icons: the suggestion words are cleared and hidden (the suggestions were closed). */
    public void reset() {
        wordView.setSuggestions(SuggestionSet.EMPTY, false);
        wordView.setVisibility(View.INVISIBLE);
        refreshViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        InputController2.INSTANCE.registerListener(candidateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        InputController2.INSTANCE.unregisterListener(candidateListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg event) {
        if (event.type == 4) {
            showSearch();
        } else if (event.type == 5) {
            hideSearch();
        } else if (event.type == 13 && event.obj instanceof EditorInfo) {
            showFunctionView((EditorInfo) event.obj);
        } else if (event.type == 22 && searching) {
            // the keyboard went away (e.g. for the search page): it comes back with the strip's content
            searching = false;
            refreshViews();
        }
    }
}
