/*
 * Panel base whose onStart posts event code 41 with no payload on the default EventBus; overriding
 * subclasses must call super.
 */
package app.panel2;

import androidx.annotation.CallSuper;

import org.greenrobot.eventbus.EventBus;

import text.TextBuilder;

public abstract class SimpleModule extends Panel {

    @Override
    @CallSuper
    public void onStart() {
        TextBuilder.postEvent(41, null, EventBus.getDefault());
    }

}
