/*
 * Observes a Boolean error flag and shows a short network-error toast through the application
 * context each time the emitted value is true; a false value shows nothing.
 */
package theme.button;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.tortaren.DiyThemeSaveActivity;
import com.bralerix.ui.theme.detail.ThemeContentActivity;

import appcontext.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorToastObserver implements Observer {
    public final int type;

    public ErrorToastObserver(int type) {
        this.type = type;
    }

    /**
     * Both shared instances behave the same way: type only selects the branch, 0 for saveInstance
     * and anything else, such as 1, for detailInstance.
     */
    public static final ErrorToastObserver saveInstance = new ErrorToastObserver(0);
    public static final ErrorToastObserver detailInstance = new ErrorToastObserver(1);

    @Override
    public void onChanged(Object o) {
        switch (type) {
            case 0: {
                Boolean dataError = (Boolean) o;
                int defaultKey = DiyThemeSaveActivity.DEFAULT_KEY;
                // A null value is rejected by throwing rather than being treated as false.
                Intrinsics.checkNotNullExpressionValue(dataError, "dataError");
                if (dataError) {
                    Toast.makeText(AppContextHolder.getInstance().getContext(),
                            R.string.connection_error_network,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            }
            default: {
                Boolean dataError = (Boolean) o;
                int defaultIndex = ThemeContentActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullExpressionValue(dataError, "dataError");
                if (dataError) {
                    Toast.makeText(AppContextHolder.getInstance().getContext(),
                            R.string.connection_error_network,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            }
        }
    }
}
