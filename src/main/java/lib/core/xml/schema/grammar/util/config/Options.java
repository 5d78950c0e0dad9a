package lib.core.xml.schema.grammar.util.config;

/**
 * Global switches of the pattern walkers.
 */
public final class Options {
    /** Whether StateTracker.computeState clears the entries left from earlier runs. */
    public static boolean clearOnReset;

    private Options() {
    }
}
