/*
 * Unzips the bundled dictionaries that suit one locale, after normalising the locale through
 * LocaleUtils and initializing the manager. The offensive dictionary is unzipped when the locale's
 * language is en. Then the main dictionary lists are tried, first by the full locale string and
 * then by language, and the first match is unzipped as main and ends the run.
 */
package app.dictionary;

import ime.util.LocaleUtils;

import java.util.Locale;

public final class LocaleDictLoader implements Runnable {
    
    public final DictionaryManager manager;
    public final Locale locale;
    
    public LocaleDictLoader(DictionaryManager manager, Locale locale) {
        this.manager = manager;
        this.locale = locale;
    }
    
    @Override
    public final void run() {
        // Round-trips the locale through its string form so comparisons below use LocaleUtils'
        // parsing.
        Locale currentLocale = LocaleUtils.localeFromSimpleString(locale.toString());
        
        manager.initialize();
        String[] offensiveLocales = "en".split(",");
        
        // Enable offensive dictionary
        for(String dictLocale: offensiveLocales) {
            if(currentLocale.getLanguage().equals(dictLocale)) {
                manager.unzipLocalDictionary(dictLocale, "offensive");
            }
        }
        
        // Enable default main dictionary
        String[] fullLocales = "".split(",");
        String[] langLocales = "".split(",");
        
        // Extract current locale dictionary
        for(String dictLocale: fullLocales) {
            if(currentLocale.toString().equals(dictLocale)) {
                manager.unzipLocalDictionary(dictLocale, "main");
                return;
            }
        }
        
        // Match language dictionary
        for(String dictLocale: langLocales) {
            if(currentLocale.getLanguage().equals(dictLocale)) {
                manager.unzipLocalDictionary(dictLocale, "main");
                return;
            }
        }
    }
}
