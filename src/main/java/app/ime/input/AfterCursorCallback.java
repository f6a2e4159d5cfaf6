/*
 * Reads up to 1024 characters after the cursor as an IO work task for refreshTextAfterCursor,
 * which blocks on the latch meanwhile. done() refreshes the manager's shared inputConnection,
 * stores the text in the ValueHolder, and always counts the latch down, so the waiting caller
 * wakes even when there is no connection; in that case the holder keeps the value the caller
 * preset.
 */
package app.ime.input;

import com.kika.modulesystem.workman.WorkMan;

import app.common.LatchHolder;
import app.common.ValueHolder;

/**
 * 获取光标后文本的回调类
 * 用于异步获取光标后指定数量的字符
 */
public final class AfterCursorCallback implements WorkMan.WorkSubmitCallback {
    /** 输入管理器引用 */
    public final TextInputManager inputManager;
    /** 要获取的字符数量 */
    public final int length;
    /** 标志位 */
    public final int flags;
    /** 结果持有者 */
    public final ValueHolder result;
    /** 同步锁持有者 */
    public final LatchHolder latchHolder;
    
    /**
     * 构造函数
     *
     * @param inputManager 输入管理器引用
     * @param result 结果持有者
     * @param latchHolder 同步锁持有者
     */
    public AfterCursorCallback(TextInputManager inputManager, ValueHolder result, LatchHolder latchHolder) {
        this.inputManager = inputManager;
        this.length = 1024;
        // Flags 0 asks the editor for plain text without styles.
        this.flags = 0;
        this.result = result;
        this.latchHolder = latchHolder;
    }
    
    /**
     * 异步任务完成时的回调
     *
     * @param clazz 任务类
     */
    @Override
    public void done(Object clazz) {
        // 获取当前输入连接
        inputManager.inputConnection = inputManager.currentConnection();
        // getTextAfterCursor may itself return null, which is stored as is.
        if (inputManager.inputConnection != null) {
            // 获取光标后文本并保存结果
            result.value = inputManager.inputConnection.getTextAfterCursor(length, flags);
        }
        // 同步获取数据完毕，释放锁
        synchronized (latchHolder) {
            try {
                latchHolder.latch.countDown();
            } catch (Exception exception) {
            }
        }
    }
}
