/*
 * Shows ten suggestion text views, text_0 to text_9. The constructor inflates the layout into the
 * panel and hands those ids, in that order, to a BindingManager that binds them with a
 * SuggestionTextBinder. Detaching from the window unbinds them all, and nothing in this class
 * binds them again.
 */
package app.search2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.crystal.diamonds.R;
import me.SuggestionTextBinder;
import view.binding.BindingManager;

import app.keyboard.ui.SuggestionStyles;

import java.util.ArrayList;

public final class NumsPanel extends RelativeLayout {
    public BindingManager presenter;

    public NumsPanel(Context context) {
        super(context);
        SuggestionStyles.applySuggestionBackground(this);
        // Passing the panel as root attaches the layout and returns the panel, which is what the
        // BindingManager wraps.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.function_nums_view, this);
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.id.text_0));
        arrayList.add(Integer.valueOf(R.id.text_1));
        arrayList.add(Integer.valueOf(R.id.text_2));
        arrayList.add(Integer.valueOf(R.id.text_3));
        arrayList.add(Integer.valueOf(R.id.text_4));
        arrayList.add(Integer.valueOf(R.id.text_5));
        arrayList.add(Integer.valueOf(R.id.text_6));
        arrayList.add(Integer.valueOf(R.id.text_7));
        arrayList.add(Integer.valueOf(R.id.text_8));
        arrayList.add(Integer.valueOf(R.id.text_9));
        BindingManager bindingManager = new BindingManager(inflate);
        this.presenter = bindingManager;
        bindingManager.addBinding(0, new SuggestionTextBinder());
        this.presenter.bindAll(arrayList);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.presenter.unbindAll();
    }
}
