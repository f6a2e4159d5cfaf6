/*
 * Reacts to a LiveData value according to the type given at construction. Type 0 expects a
 * Designer and, when it is not null, starts DesignerActivity with it as a Parcelable under
 * "key_designer". Any other type expects a Boolean and shows the download-failed toast when it is
 * true.
 */
package theme.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.DesignerActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

/**
 * Observer for ThemeContentActivity; type 0 opens the designer page,
 * any other type reports a failed download.
 */
public final class ThemeContentObserver implements Observer {
    public final int type;
    public final ThemeContentActivity activity;

    public ThemeContentObserver(ThemeContentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                Context context = this.activity;
                Designer designer = (Designer) obj;
                if (designer != null) {
                    Intent intent = new Intent(context, DesignerActivity.class);
                    // The cast selects the Parcelable overload of putExtra, so the designer
                    // travels under "key_designer" as a Parcelable.
                    intent.putExtra("key_designer", (Parcelable) designer);
                    context.startActivity(intent);
                }
                return;
            }
            default: {
                BaseActivity baseActivity = this.activity;
                Boolean failed = (Boolean) obj;
                if (failed) {
                    baseActivity.showToast(R.string.download_failed);
                }
                return;
            }
        }
    }
}
