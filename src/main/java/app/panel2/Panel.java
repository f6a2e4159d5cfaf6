package app.panel2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

public abstract class Panel {

    public View panelView;

    public int getType() {
        return 1;
    }

    public void onStart() { }

    public void onStop() { }

    public void onShow() { }

    public void onHide() { }

    public void onNewIntent(Intent intent) { }

    public void onReceiveIntent(Intent intent) { }

    public abstract View createView(ViewGroup parent);

    public abstract boolean isAvailable();

    public boolean handlesBackPress() {
        return false;
    }

}
