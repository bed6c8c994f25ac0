/*
 * A process-wide flag, kept in memory only and never saved.
 */
package googleadv;

/** Whether the fling hint of the Apps tab has been shown for good. */
public class HintState {
	public static boolean flingHintShown;
}
