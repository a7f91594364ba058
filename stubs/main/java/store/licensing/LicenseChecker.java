/*
 * Stand-in for the store's licence service. The licence server is not reached here: every check
 * is refused, so the licence check stays in force.
 */
package store.licensing;

public class LicenseChecker {
	/** Null when the store holds a licence for the package, else the refusal's reason. */
	public static String check(String packageName) {
		return "NOT_LICENSED: the store holds no licence for " + packageName;
	}
}
