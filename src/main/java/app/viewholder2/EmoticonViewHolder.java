/*
 * Holds the single text view of an emoticon list item, looked up once when the holder is created.
 */
package app.viewholder2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import r8.ViewHolderBase;

public final class EmoticonViewHolder extends ViewHolderBase {
  public EmoticonViewHolder(View v) {
    super(v);
    textView = (AppCompatTextView) v.findViewById(R.id.tv_emocticon);
  }

  public AppCompatTextView textView;
}
