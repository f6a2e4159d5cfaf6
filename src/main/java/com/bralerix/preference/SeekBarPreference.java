package com.bralerix.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ikeyboard.theme.crystal.diamonds.R;

// A preference whose value (delay, duration, volume) is picked on a seek bar in a dialog; the value is read, written,
// shown and felt through its Callbacks.
public class SeekBarPreference extends Preference {

    public interface Callbacks {
        String getValueText(int value);

        void feedbackValue(int value);

        int readValue();

        void writeValue(int value, String key);

        int readDefaultValue();

        void clearValue(String key);
    }

    // The same as Callbacks under other names.
    public interface ValueProvider {
        int getCurrentValue();

        void putValue(int newValue, String key);

        void removeValue(String key);

        int getDefaultValue();

        String formatValue(int value);

        void onDurationChanged(int value);
    }

    private final int minValue;
    private final int maxValue;
    private final int stepValue;
    private Callbacks callbacks;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
        minValue = a.getInt(R.styleable.SeekBarPreference_minValue, 0);
        maxValue = a.getInt(R.styleable.SeekBarPreference_maxValue, 100);
        stepValue = Math.max(1, a.getInt(R.styleable.SeekBarPreference_stepValue, 1));
        a.recycle();
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
        updateSummary();
    }

    public void setValueProvider(final ValueProvider provider) {
        setCallbacks(new Callbacks() {
            @Override
            public String getValueText(int value) {
                return provider.formatValue(value);
            }

            @Override
            public void feedbackValue(int value) {
                provider.onDurationChanged(value);
            }

            @Override
            public int readValue() {
                return provider.getCurrentValue();
            }

            @Override
            public void writeValue(int value, String key) {
                provider.putValue(value, key);
            }

            @Override
            public int readDefaultValue() {
                return provider.getDefaultValue();
            }

            @Override
            public void clearValue(String key) {
                provider.removeValue(key);
            }
        });
    }

    private void updateSummary() {
        if (callbacks != null) {
            setSummary(callbacks.getValueText(callbacks.readValue()));
        }
    }

    private int clip(int value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private int progressToValue(int progress) {
        return clip(minValue + progress * stepValue);
    }

    private int valueToProgress(int value) {
        return (clip(value) - minValue) / stepValue;
    }

    public void showDialog(PreferenceFragmentCompat fragment) {
        if (callbacks == null || fragment.getContext() == null) {
            return;
        }
        Context context = fragment.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        final TextView valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        final SeekBar seekBar = new SeekBar(context);
        seekBar.setMax((maxValue - minValue) / stepValue);
        final int current = callbacks.readValue();
        seekBar.setProgress(valueToProgress(current));
        valueView.setText(callbacks.getValueText(clip(current)));
        layout.addView(valueView);
        layout.addView(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int value = progressToValue(progress);
                valueView.setText(callbacks.getValueText(value));
                if (!fromUser) {
                    bar.setProgress(valueToProgress(value));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                callbacks.feedbackValue(progressToValue(bar.getProgress()));
            }
        });
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String key = getKey();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    callbacks.writeValue(progressToValue(seekBar.getProgress()), key);
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    callbacks.clearValue(key);
                }
                updateSummary();
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, listener)
                .setNeutralButton(R.string.settings_system_default, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
