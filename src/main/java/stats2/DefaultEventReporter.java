/*
 * Concrete reporter that uses only the inherited panel-gated user-experience report.
 */
package stats2;

public final class DefaultEventReporter extends BaseEventReporter {
    
}
