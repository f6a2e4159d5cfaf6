/*
 * Builds the payloads for suggestion-word and emoji events and sends them through the inherited
 * panel-gated report. Emoji tracing is switched by the remote string "emoji_word_trace". Emoji
 * appearances are throttled, so a burst of them produces one event.
 */
package stats2;

import com.bralerix.event.app.EventLogger;

import java.util.concurrent.ExecutorService;

import app.ads.core.FeatureConfigManager;

/**
 * 联想条和候选词相关事件
 */
public final class SuggestionReporter extends BaseEventReporter {
    
    public boolean enabled;
    /**
     * 上次上报的时间
     */
    public long lastEmojiAppearTime = 0L;
    
    public final boolean isEmojiTraceEnabled() {
        final ExecutorService executor = FeatureConfigManager.executor;
        // Only the exact string "1" turns tracing on; a missing key defaults to "0".
        return "1".equals(
                FeatureConfigManager.InstanceHolder.instance.getString("emoji_word_trace", "0"));
    }
    
    /**
     * index is the already remapped item number; the suggestion type is always sent as 1.
     */
    public final void reportDefaultSuggestWordClick(final int index) {
        final String lang = EventLogger.currentLanguage;
        final EventLogger.EventParams payload = new EventLogger.EventParams();
        payload.put("kb_language", EventLogger.currentLanguage);
        payload.put("default_suggest_word_item", String.valueOf(index));
        payload.put("default_suggest_type", String.valueOf(1));
        reportUserExperience("default_suggest_word_item_click", payload);
    }
    
    public final void reportEmojiAppear(final int type) {
        final long nowTime = System.currentTimeMillis();
        // E.g. with the last report at 1000 ms, a call at 1150 is dropped and one at 1220 passes,
        // because 220 is not below the limit. The first call always passes since the field starts
        // at 0.
        if (nowTime - lastEmojiAppearTime < 220) {
            // reduce frequency of reporting
            return;
        }
        // The time is updated before the panel check in reportUserExperience, so an event dropped
        // there still starts a new 220 ms window.
        lastEmojiAppearTime = nowTime;
        final String lang = EventLogger.currentLanguage;
        final EventLogger.EventParams payload = new EventLogger.EventParams();
        payload.put("timing", String.valueOf(type));
        reportUserExperience("suggest_emoji_appear", payload);
    }
    
    public final void reportEmojiClick(final int type) {
        final String lang = EventLogger.currentLanguage;
        final EventLogger.EventParams payload = new EventLogger.EventParams();
        payload.put("timing", String.valueOf(type));
        reportUserExperience("suggest_emoji_item_click", payload);
    }
    
    public final void reportSuggestWordItemClick(final int index,
            final int sameWithUserInput) {
        final String lang = EventLogger.currentLanguage;
        final EventLogger.EventParams payload = new EventLogger.EventParams();
        payload.put("suggest_word_item",
                String.valueOf(index));
        payload.put("same_with_user_input",
                String.valueOf(sameWithUserInput));
        reportUserExperience("suggest_word_item_click", payload);
    }
}
