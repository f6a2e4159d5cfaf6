package com.bralerix.tortaren.model;

import org.json.JSONObject;

import theme.button.ButtonManager;

/**
 * A button style of the DIY theme maker's list: the two built-in styles (flat "0", box "1"), a placeholder, or a
 * style from remote config "theme_creator_button_styles" that is downloaded and unzipped under its id.
 * Status: 0 not downloaded, 1 downloading, 2 ready to select, 3 download failed.
 */
public class ButtonItem {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_FAILED = 3;

    private final String id;
    private final String icon;
    private final String iconBackgroundColor;
    private final String downloadUrl;
    private ButtonInfo buttonInfo;
    private boolean downloadFail;
    private int status;
    public int position;

    public ButtonItem(String id, String icon, String iconBackgroundColor, String downloadUrl) {
        this.id = id;
        this.icon = icon;
        this.iconBackgroundColor = iconBackgroundColor;
        this.downloadUrl = downloadUrl;
    }

    public ButtonItem(JSONObject json) {
        this(json.optString(ButtonInfo.Key.ID, ButtonInfo.EMPTY), json.optString(ButtonInfo.Key.ICON, ButtonInfo.EMPTY),
                json.optString(ButtonInfo.Key.ICON_BACKGROUND_COLOR, ButtonInfo.EMPTY),
                json.optString(ButtonInfo.Key.DOWNLOAD_URL, ButtonInfo.EMPTY));
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(ButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public boolean isFlat() {
        return ButtonInfo.FLAT_ID.equals(id);
    }

    public boolean isNormal() {
        return ButtonInfo.NORMAL_ID.equals(id);
    }

    public void setDownloadFail(boolean downloadFail) {
        this.downloadFail = downloadFail;
        updateStatus();
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    /** Works the status out again from the download state and the unzipped style. */
    public void updateStatus() {
        boolean downloading;
        ButtonManager manager = ButtonManager.getInstance();
        synchronized (manager.pendingCallbacks) {
            downloading = manager.pendingCallbacks.containsKey(id);
        }
        if (downloading) {
            status = STATUS_DOWNLOADING;
        } else if (downloadFail) {
            status = STATUS_FAILED;
        } else if (buttonInfo != null || isFlat() || isNormal()) {
            status = STATUS_READY;
        } else {
            status = STATUS_NONE;
        }
    }
}
