/*
 * Holds two text views and no separate root. getRoot returns titleText, so that text view acts as
 * the root for any caller that attaches this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    public TextPairBinding(@NonNull TextView titletext, @NonNull TextView subtitletext) {
        this.titleText = titletext;
        this.subtitleText = subtitletext;
    }
    @Override
    @NonNull
    public View getRoot() {
        return titleText;
    }
}
