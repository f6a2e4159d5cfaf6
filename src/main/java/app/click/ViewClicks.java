/*
 * Wraps a View's click handling so that a click within 1000 ms of the last accepted click is
 * dropped instead of reaching the caller's callback. One entry point forwards to a
 * View.OnClickListener through an anonymous class, and the other forwards to a Kotlin Function1
 * through ThrottledClickListener. Each installed listener keeps its own lastClickTime, so
 * installing again on the same view starts a fresh window. On a dropped click, both paths
 * construct a Function0 message object that holds the view.
 */
package app.click;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import text.TextBuilder;

/**
 * View 点击防抖工具类
 * <p>
 * 提供统一的点击防抖机制，防止快速点击导致的重复触发问题
 * 
 * <p>使用示例：
 * <pre>
 * ViewClicks.setDebouncedOnClickListener(view, v -> {
 *     // 点击逻辑
 * });
 * </pre>
 */
public final class ViewClicks {
    
    // 默认防抖间隔（1秒）
    private static final long DEFAULT_DEBOUNCE_INTERVAL = 1000L;
    
    /**
     * 为 View 设置防抖点击监听器（使用默认间隔）
     * <p>
     * 每个监听器实例独立记录 lastClickTime
     * 
     * @param view 目标 View
     * @param listener 点击监听器
     */
    public static void setDebouncedOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            public long lastClickTime = 0L;
            
            @Override
            public final void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The comparison is strict. With the last accepted click at 5000, clicks at 5800
                // (gap 800) and 6000 (gap 1000) are dropped and leave lastClickTime unchanged, so
                // a click at 6001 runs. The initial value of 0 lets the first click through.
                if (currentTime - lastClickTime > DEFAULT_DEBOUNCE_INTERVAL) {
                    lastClickTime = currentTime;
                    listener.onClick(v);
                } else {
                    // 间隔过短，忽略本次点击
                    new DebounceLogMessage(v);
                }
            }
        });
    }
    
    /**
     * 为 View 设置防抖点击监听器
     * 
     * @param view 目标 View
     * @param action 点击动作（Function1）
     */
    public static void setThrottledOnClickListener(
        View view,
        Function1<? super View, Unit> action
    ) {
        // Each call creates a new ThrottledClickListener with its own timing state, and it
        // replaces any listener already set on the view.
        view.setOnClickListener(new ThrottledClickListener(action));
    }
    
    /**
     * 快速点击日志消息
     */
    public static final class DebounceLogMessage extends Lambda implements Function0 {
        public final View view;
        
        @Override
        public final Object invoke() {
            return TextBuilder.newBuilder("fast click: ")
                .append(view)
                .toString();
        }
        
        public DebounceLogMessage(View view) {
            // Kotlin's Lambda takes the arity, 0 here to match Function0. invoke builds the "fast
            // click: " text with the view appended.
            super(0);
            this.view = view;
        }
    }
    
    /**
     * 防抖点击监听器
     * <p>使用 Function1<View, Unit> 作为回调
     */
    public static final class ThrottledClickListener implements View.OnClickListener {
        // 记录上次点击时间（每个监听器实例独立）
        public long lastClickTime = 0L;
        
        public final Function1<View, Unit> action;
        
        public ThrottledClickListener(Function1<? super View, Unit> action) {
            // The cast holds because a function that accepts any supertype of View also accepts
            // the View passed in onClick, and generic types are erased at runtime.
            this.action = (Function1<View, Unit>) action;
        }
        
        /**
         * 防抖点击处理
         * 
         * @param v 被点击的 View
         */
        @Override
        public final void onClick(View v) {
            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            
            // 防抖判断：若距离上次点击时间超过临界时间（1000ms），执行点击逻辑
            if (currentTime - lastClickTime > DEFAULT_DEBOUNCE_INTERVAL) {
                // 更新上次点击时间
                lastClickTime = currentTime;
                
                // 执行实际的点击逻辑（invoke Function1）
                action.invoke(v);
            } else {
                // 间隔过短，忽略本次点击
                new FastClickLogger(v);
            }
        }
        
        /**
         * 快速点击日志消息
         */
        public static final class FastClickLogger extends Lambda implements Function0 {
            public final View view;
            
            @Override
            public final Object invoke() {
                return TextBuilder.newBuilder("fast click: ")
                    .append(view)
                    .toString();
            }
            
            public FastClickLogger(View view) {
                super(0);
                this.view = view;
            }
        }
    }
}
