/*
 * Named regular expressions used by _valid.check; ALW_NUM requires one or more digits.
 */
package Data;

public enum REXP {
    ALW_NUM("[0-9]+");

    public final String pattern;

    REXP(String pattern) {
        this.pattern = pattern;
    }
}
