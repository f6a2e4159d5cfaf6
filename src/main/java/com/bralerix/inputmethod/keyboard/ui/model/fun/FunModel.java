package com.bralerix.inputmethod.keyboard.ui.model.fun;

import push.PushMsgRedDots;

/**
 * One button of the fun (emoji/sticker/emoticon) board's bottom bar: what it switches to, its icon (a theme
 * attribute, or a dark and a light drawable) and the red dot it may carry.
 */
public class FunModel {

    /** What a bottom button does: back to letters, a content page (emoji, sticker, emoticon), or delete. */
    public enum FunType {
        FUN_TYPE_ALPHA,
        FUN_TYPE_EMOJI,
        FUN_TYPE_STICKER,
        FUN_TYPE_EMOTICON,
        FUN_TYPE_DELETE
    }

    public final FunType funType;
    public final String iconThemeAttr;
    public final int darkIconResId;
    public final int lightIconResId;
    public final PushMsgRedDots.RedDotType redDotsType;

    public FunModel(FunModelBuilder builder) {
        this.funType = builder.funType;
        this.iconThemeAttr = builder.iconThemeAttr;
        this.darkIconResId = builder.darkIconResId;
        this.lightIconResId = builder.lightIconResId;
        this.redDotsType = builder.redDotsType;
    }

    public final FunType getFunType() {
        return funType;
    }

    public final String getIconThemeAttr() {
        return iconThemeAttr;
    }

    public final int getDarkIconResId() {
        return darkIconResId;
    }

    public final int getLightIconResId() {
        return lightIconResId;
    }

    public final PushMsgRedDots.RedDotType getRedDotsType() {
        return redDotsType;
    }

    public static final class FunModelBuilder {
        public final FunType funType;
        public String iconThemeAttr;
        public int darkIconResId;
        public int lightIconResId;
        public PushMsgRedDots.RedDotType redDotsType;

        public FunModelBuilder(FunType funType) {
            this.funType = funType;
        }

        public FunModelBuilder setIconThemeAttr(String iconThemeAttr) {
            this.iconThemeAttr = iconThemeAttr;
            return this;
        }

        public FunModelBuilder setIconDarkResId(int darkIconResId) {
            this.darkIconResId = darkIconResId;
            return this;
        }

        public FunModelBuilder setIconLightResId(int lightIconResId) {
            this.lightIconResId = lightIconResId;
            return this;
        }

        public FunModelBuilder setRedDot(PushMsgRedDots.RedDotType redDotsType) {
            this.redDotsType = redDotsType;
            return this;
        }

        public FunModel build() {
            // the emoji, sticker and emoticon buttons open a content page; ABC and delete act at once
            if (funType == FunType.FUN_TYPE_EMOJI || funType == FunType.FUN_TYPE_STICKER || funType == FunType.FUN_TYPE_EMOTICON) {
                return new FunContentModel(this);
            }
            return new FunModel(this);
        }
    }
}
