package core;

/** Build switches of the analytics agent. */
public final class AgentConfig {
    // extra checks and logs while developing
    public static boolean debug = false;
    // send every record at once, as plain JSON, to the debug endpoint instead of batching it
    public static boolean debugMode = false;

    private AgentConfig() {
    }
}
