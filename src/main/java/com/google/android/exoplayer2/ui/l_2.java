package com.google.android.exoplayer2.ui;

import android.text.TextUtils;
import android.view.View;

import app.ime.input.InputController2;
import app.keyboard.extras.ClipboardHistory;
import app.keyboard.ui.PanelAccess;
import app.panel.BoardType;
import clipboard.ExtraClipboardView;

import com.bralerix.event.app.EventLogger;

/** Click listeners the decompiler put into this package; the kind number says whose. */
public final class l_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // the extra clipboard bar: paste the copied text into the field and close the bar
                ExtraClipboardView bar = (ExtraClipboardView) this.target;
                if (!TextUtils.isEmpty(bar.content)) {
                    InputController2.INSTANCE.commitText(bar.content);
                }
                PanelAccess.dispatchToPanel(BoardType.EXTRA_CLIPBOARD);
                ClipboardHistory.getInstance().lastClipTime = 0L;
                EventLogger.EventParams extras = new EventLogger.EventParams();
                extras.put("channel", "click");
                EventLogger.logEvent("copy_paste_tip", "paste", "click", extras);
                return;
            }
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
