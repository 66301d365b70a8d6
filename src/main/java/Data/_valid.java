/*
 * Returns true only if input fully matches every rule, so an empty rules array gives true.
 */
package Data;

public class _valid {
    public static boolean check(String input, REXP[] rules) {
        for (REXP rule : rules) {
            if (!input.matches(rule.pattern)) return false;
        }
        return true;
    }
}
