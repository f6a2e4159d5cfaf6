/*
 * Initializes the manager, then unzips bundled dictionaries through it: every comma-separated
 * entry of the main list as a main dictionary, then every entry of the offensive list, here only
 * en, as an offensive one.
 */
package app.dictionary;

public final class DefaultDictLoader implements Runnable {
    
    public final DictionaryManager manager;
    
    public DefaultDictLoader(DictionaryManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        manager.initialize();
        
        // Unzip bundled main dictionaries
        String excludedLocales = "";
        String[] excludedEn = excludedLocales.split(",");
        for (String excluded : excludedEn) {
            manager.unzipLocalDictionary(excluded, "main");
        }
        
        // Unzip bundled offensive dictionaries
        String defaultOffensiveLocales = "en";
        String[] offensiveLocales = defaultOffensiveLocales.split(",");
        for (String locale : offensiveLocales) {
            manager.unzipLocalDictionary(locale, "offensive");
        }
    }
}
