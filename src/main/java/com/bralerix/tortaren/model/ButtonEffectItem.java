package com.bralerix.tortaren.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import theme.button.ButtonEffectManager;

/**
 * A key-press effect of the DIY theme maker. Type 0 is "no effect", 100 a placeholder shown while the
 * remote list is missing; other types are played by ButtonEffectAnimator with the frames of the
 * effect's unzipped folder (custom_theme_button_effect_style/&lt;id&gt;).
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ButtonEffectItem implements Serializable, Parcelable {
    @JsonField(name = "id")
    public int id;
    @JsonField(name = "type")
    public int type;
    @JsonField(name = "icon")
    public String previewIcon;
    @JsonField(name = "download_url")
    public String downloadUrl;
    public transient List<String> effectPathList = new ArrayList<>();
    public transient int currentIndex;

    public ButtonEffectItem() {
    }

    protected ButtonEffectItem(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        previewIcon = in.readString();
        downloadUrl = in.readString();
        effectPathList = in.createStringArrayList();
        currentIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(previewIcon);
        dest.writeString(downloadUrl);
        dest.writeStringList(effectPathList);
        dest.writeInt(currentIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ButtonEffectItem> CREATOR = new Creator<ButtonEffectItem>() {
        @Override
        public ButtonEffectItem createFromParcel(Parcel in) {
            return new ButtonEffectItem(in);
        }

        @Override
        public ButtonEffectItem[] newArray(int size) {
            return new ButtonEffectItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPreviewIcon() {
        return previewIcon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Reads the frames of this effect if it was downloaded and unzipped before. */
    public void loadImagesFromFile() {
        setEffectPathListByFile(ButtonEffectManager.getInstance().getEffectFile(String.valueOf(id)));
    }

    public void setEffectPathListByFile(File dir) {
        List<String> paths = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        this.effectPathList = paths;
        this.currentIndex = 0;
    }

    public boolean isDownloaded() {
        return effectPathList != null && !effectPathList.isEmpty();
    }

    /** The frame to play next; each call moves on to the following frame. */
    public String getCurrentImagePath() {
        if (effectPathList == null || effectPathList.isEmpty()) {
            return null;
        }
        String path = effectPathList.get(currentIndex % effectPathList.size());
        currentIndex = (currentIndex + 1) % effectPathList.size();
        return path;
    }
}
