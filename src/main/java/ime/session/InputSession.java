package ime.session;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import app.ime.input.InputController2;
import app.ime.input.TextInputManager;

/**
 * InputSession — 输入会话管理
 * <p>
 * 管理 EditorInfo 缓存、restartInputView 主动重启、inputService 缓存、跨组件会话状态。
 */
public final class InputSession {

    public static volatile InputSession instance = new InputSession();

    /** 缓存的输入类型信息 */
    public EditorInfo editorInfo;

    /** 缓存的 InputMethodService 实例 */
    public InputMethodService inputService;

    /** 输入视图是否刚被重启（下一次选区更新时读取并清除） */
    public boolean restarted = false;

    /**
     * 主动重启 InputView，底层直接触发 onStartInputView。
     * 清空 editorInfo 缓存，确保下一次启动时重新读取最新的 EditorInfo。
     */
    public final void restartInputView() {
        if (editorInfo == null) return;
        editorInfo = null;
        TextInputManager editor = InputController2.INSTANCE.editor;
        if (editor != null) {
            editor.setOverrideConnection(null);
        }
        inputService.onStartInputView(inputService.getCurrentInputEditorInfo(), false);
        restarted = true;
    }

    /** 返回当前 EditorInfo：优先取 InputSession 缓存，降级取 inputService 直接读取最新值 */
    public final EditorInfo currentEditorInfo() {
        EditorInfo cached = editorInfo;
        if (cached != null) {
            return cached;
        }
        return inputService.getCurrentInputEditorInfo();
    }

    /** 返回当前 package 名，null 安全 */
    public final String currentPackageName() {
        EditorInfo info = currentEditorInfo();
        return info != null ? info.packageName : "";
    }
}
