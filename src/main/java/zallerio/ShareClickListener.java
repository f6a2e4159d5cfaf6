package zallerio;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Decompiled click lambdas that share a text; the kind says which. */
public final class ShareClickListener implements View.OnClickListener {
    public final Object owner;
    public final String content;
    public final int kind;

    public ShareClickListener(Object owner, String content, int kind) {
        this.owner = owner;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // the clipboard panel's "share" button: send the entry's text to another app
                Context context = v.getContext();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, content);
                Intent chooser = Intent.createChooser(send, null);
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
                return;
            }
            default:
                throw new IllegalStateException("no lambda of kind " + kind);
        }
    }
}
