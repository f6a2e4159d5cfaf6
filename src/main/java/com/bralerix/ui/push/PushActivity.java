package com.bralerix.ui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import app.setup2.ViewClickListener;
import app.store.ActionClickListener;

/**
 * The cross-promotion push page: shows the pushed app's title with a button that opens it (its store page or web
 * page, ActionClickListener) and a close button (ViewClickListener kind 2).
 */
public final class PushActivity extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "extra_push_msg";
    // how many push pages are open now
    public static int pushState;
    // the id of the last cross-push message shown
    public static int pushFlag;

    public PushMsgContentSmartCrossList message;

    public static Intent newIntent(Context context, PushMsgContentSmartCrossList message) {
        Intent intent = new Intent(context, PushActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = (PushMsgContentSmartCrossList) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) {
            finish();
            return;
        }
        pushState++;
        pushFlag = message.getSmart_cross_id();
        setContentView(R.layout.activity_push);
        ((TextView) findViewById(R.id.push_title)).setText(message.getTitle());
        findViewById(R.id.push_action).setOnClickListener(new ActionClickListener(this, message, 1));
        findViewById(R.id.push_close).setOnClickListener(new ViewClickListener(this, 2));
    }

    /** The close button: the page goes away. */
    public void handleButtonClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (message != null) {
            pushState--;
        }
    }
}
