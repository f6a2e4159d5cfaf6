/*
 * Shows three email-domain suffix labels as a suggestion strip. The constructor inflates the
 * layout into the panel and sets each suffix text. It then hands the label ids, in yahoo, gmail,
 * outlook order, to a BindingManager that applies a SuggestionTextBinder to them.
 * onDetachedFromWindow releases those bindings, and the bindings are made only in the constructor.
 */
package app.search2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.keyboard.ui.SuggestionStyles;
import me.SuggestionTextBinder;
import view.binding.BindingManager;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;

public final class EmailPanel extends RelativeLayout {
    public BindingManager presenter;

    public EmailPanel(Context context) {
        super(context);
        SuggestionStyles.applySuggestionBackground(this);
        // Calling inflate with this as root attaches the layout and returns the panel itself, so
        // the BindingManager below wraps the panel.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.function_email_view, this);
        ArrayList arrayList = new ArrayList();
        ((TextView) findViewById(R.id.email_yahoo)).setText("@yahoo.com");
        ((TextView) findViewById(R.id.email_gmail)).setText("@gmail.com");
        ((TextView) findViewById(R.id.email_outlook)).setText("@outlook.com");
        arrayList.add(Integer.valueOf(R.id.email_yahoo));
        arrayList.add(Integer.valueOf(R.id.email_gmail));
        arrayList.add(Integer.valueOf(R.id.email_outlook));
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
