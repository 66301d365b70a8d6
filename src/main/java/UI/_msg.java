/*
 * Shared prompt and status texts used by pages and users.
 */
package UI;

public class _msg {
    public static final String ecn  = "Enter the command number to start";
    public static final String unso = "Unsuccessful operation";
    public static final String ekc  = "Enter any key to continue...";

}
