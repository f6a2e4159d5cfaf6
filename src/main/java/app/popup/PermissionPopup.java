/*
 * Asks the user to grant permissions. bindData reads a String[] of permissions, a content string,
 * a title string and an optional event reporter from PopupData slots 0 to 3, and the grant button
 * hands the permissions and the reporter to PermissionRequestActivity. The reporter is told when
 * the popup attaches and which button was pressed, and it is dropped on dismiss. Either button
 * dismisses the popup, and initViews marks it as not closable.
 */
package app.popup;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.PermissionEventReporter;
import com.bralerix.ui.PermissionRequestActivity;

import data.PopupData;

/**
 * 权限申请弹窗，数据第0项必须是String[]
 */
public final class PermissionPopup extends BasePopup implements View.OnClickListener {

    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView titleView;
    public String[] permissions;
    public PermissionEventReporter eventReporter;

    @Override
    public final int getLayoutId() {
        return com.ikeyboard.theme.crystal.diamonds.R.layout.view_popup_permission_request;
    }

    @Override
    public final void initViews() {
        contentView = view.findViewById(R.id.content);
        positiveButton = view.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.positive_button);
        negativeButton = view.findViewById(com.ikeyboard.theme.crystal.diamonds.R.id.negative_button);
        titleView = view.findViewById(R.id.title);
        positiveButton.setTextColor(LatinIME.instance.getResources().getColor(com.ikeyboard.theme.crystal.diamonds.R.color.accent_color));
        negativeButton.setTextColor(LatinIME.instance.getResources().getColor(com.ikeyboard.theme.crystal.diamonds.R.color.accent_color));

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        closable = false;
    }

    @Override
    public final void bindData(@Nullable PopupData data) {
        if (data == null) {
            throw new IllegalArgumentException("data can NOT be null");
        }
        Object o = data.getData(0);
        if (!(o instanceof String[])) {
            throw new IllegalArgumentException("data.getData(0) must be String[]");
        }
        permissions = (String[]) o;
        // Slots 1 and 2 are cast directly, so a non-String value there throws ClassCastException,
        // while null passes the cast.
        String content = (String) data.getData(1);
        contentView.setText(content);

        o = data.getData(2);
        String title = (String) o;
        titleView.setText(title);

        // Slot 3 is optional; a value that is not a reporter is ignored and the field keeps its
        // current value, which onDismissed resets to null between shows.
        Object reporter = data.getData(3);
        if (reporter instanceof PermissionEventReporter) {
            this.eventReporter = (PermissionEventReporter) reporter;
        }
    }

    @Override
    public final void onRecycle() {
    }

    @Override
    public final void onAttached(ViewGroup container) {
        // Runs after the view has been added, so onShow is reported once for each show that
        // attaches the view.
        if (eventReporter != null) {
            eventReporter.onShow(container.getContext());
        }
    }

    @Override
    public final void onDismissed() {
        // PopupManager can reuse this instance, so clearing the reporter here stops a later show
        // that omits slot 3 from reporting to the previous reporter.
        eventReporter = null;
    }

    @Override
    public final void onClick(View v) {
        if (v == positiveButton) {
            Intent intent = new Intent(v.getContext(), PermissionRequestActivity.class);
            intent.putExtra("permissions", permissions);
            // setFlags replaces any existing flags with NEW_TASK, which lets the activity start
            // from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("event_reporter", eventReporter);
            v.getContext().startActivity(intent);
            // Reporter calls come before dismiss because dismiss ends in onDismissed, which nulls
            // eventReporter.
            if (eventReporter != null) {
                eventReporter.onGrantClick(v.getContext());
            }
        } else if (v == negativeButton) {
            if (eventReporter != null) {
                eventReporter.onCancelClick(v.getContext());
            }
        } else {
            return;
        }
        dismiss();
    }
}
