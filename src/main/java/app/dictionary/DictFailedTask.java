/*
 * Logs the dictionary_info_un7z_dictionary_file_failed event in the app category with type tech,
 * passing along the event parameters given at construction.
 */
package app.dictionary;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;

import appcontext.AppContextHolder;

public final class DictFailedTask implements Runnable {
    
    public final EventParams eventExtra;
    
    public DictFailedTask(EventParams eventExtra) {
        this.eventExtra = eventExtra;
    }
    
    @Override
    public final void run() {
        AppContextHolder.getInstance().getContext();
        EventLogger.logEvent("app", "dictionary_info_un7z_dictionary_file_failed", "tech", eventExtra);
    }
}
