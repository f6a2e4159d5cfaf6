package app.ime.input;

/**
 * 输入事件类
 * 用于封装键盘输入相关的事件信息
 */
public final class InputEvent {
    /** 输出文本 */
    public String mOutputText;
    /** 文本 */
    public CharSequence mText;
    /** 事件类型 */
    public int mType;
    /** 标志位 */
    public int mFlags;
    /** 字符码点 */
    public int mCodePoint;
    /** 事件时间戳 */
    public long stamp;
    /** 按键代码 */
    public int mKeyCode;
    /** 按键的坐标 */
    public int mX, mY;

    /**
     * 构造函数
     *
     * @param type 事件类型
     * @param text 文本
     * @param outputText 输出文本
     * @param flags 标志位
     * @param codePoint 字符码点
     * @param keyCode 按键代码
     * @param x 按键的x坐标
     * @param y 按键的y坐标
     */
    public InputEvent(int type, CharSequence text, String outputText, int flags, int codePoint, int keyCode, int x, int y) {
        this.mType = type;
        this.mText = text;
        this.mFlags = flags;
        this.mCodePoint = codePoint;
        this.mKeyCode = keyCode;
        this.mX = x;
        this.mY = y;
        this.mOutputText = outputText;

        this.stamp = System.currentTimeMillis();
    }

    /**
     * 创建输入事件对象
     *
     * @param codePoint 字符码点
     * @param keyCode 按键代码
     * @param outputText 输出文本
     * @param x 按键的x坐标
     * @param y 按键的y坐标
     * @param isPress 是否按下
     * @return 输入事件对象
     */
    public static InputEvent create(int codePoint, int keyCode, String outputText, int x, int y, boolean isPress) {
        InputEvent i = new InputEvent(1, null, outputText, isPress ? 2 : 0, codePoint, keyCode, x, y);
        return i;
    }

    /**
     * 判断码点是否为-1
     *
     * @return 是否没有码点
     */
    public final boolean hasNoCodePoint() {
        return -1 == this.mCodePoint;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InputEvent{");
        sb.append("mType=").append(mType);
        sb.append(", mOutputText='").append(mOutputText).append('\'');
        sb.append(", mText=").append(mText);
        sb.append(", mFlags=").append(mFlags);
        sb.append(", mCodePoint=").append(mCodePoint);
        sb.append(", mKeyCode=").append(mKeyCode);
        sb.append(", mX=").append(mX);
        sb.append(", mY=").append(mY);
        sb.append(", stamp=").append(stamp);
        sb.append('}');
        return sb.toString();
    }
}
