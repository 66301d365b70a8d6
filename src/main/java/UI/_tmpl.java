/*
 * Builds banner lines by putting a title into a fixed frame. The two-argument overload prints the
 * banner and ignores the flag's value.
 */
package UI;

public class _tmpl {
    private static String head() {
        return "====={( %_content_% )}=====";
    }

    public static String head(String title) {
        return _tmpl.head().replace("%_content_%", title);
    }

    public static void head(String title, boolean print) {
        System.out.println(_tmpl.head().replace("%_content_%", title));
    }
}
