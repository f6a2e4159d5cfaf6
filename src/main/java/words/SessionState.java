package words;

/** What the dictionaries are told for one suggestion look-up (AOSP SettingsValuesForSuggestion). */
public final class SessionState {
    /** At most this many candidates from each dictionary. */
    public final int maxResults;

    public SessionState(int maxResults) {
        this.maxResults = maxResults;
    }
}
