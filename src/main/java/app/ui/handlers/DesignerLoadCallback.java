/*
 * Callback for a designer load that hands the load's Rx subscription to the activity for later
 * disposal and shows the designer on success.
 */
package app.ui.handlers;

import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.DesignerActivity;

import app.task.Callback;

import java.util.ArrayList;

public final class DesignerLoadCallback extends Callback<Designer> {
    public final DesignerActivity activity;

    public DesignerLoadCallback(DesignerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(io.reactivex.disposables.Disposable subscription) {
        BaseActivity host = activity;
        // Null subscriptions are skipped; the list is created on first use so this subscription is
        // disposed along with the activity's others.
        if (subscription != null) {
            if (host.disposables == null) {
                host.disposables = new ArrayList<>();
            }
            host.disposables.add(subscription);
        }
    }

    @Override
    public final void onSuccess(Designer designer) {
        // A null designer leaves the screen unchanged.
        if (designer != null) {
            activity.showDesigner(designer);
        }
    }

    @Override
    public final void reset() {
    }
}
