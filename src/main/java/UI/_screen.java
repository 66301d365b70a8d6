/*
 * Runs the application loop, loading the home page again each time a chain of pages returns. exit
 * asks for confirmation and ends the process, and input is inherited from interact.
 */
package UI;

public class _screen extends interact {
    private static boolean terminat = false;

    public static void output() {
        do {
            // load the page
            _nav.load("home");

        } while (!terminat);
    }

    public static void exit() {
        System.out.println("Do you want to exit the application?\nfor Yes enter 1 - No enter 2\n");
        // Only an exact "1" ends the program; any other answer just returns to the caller.
        if (input.nextLine().equals("1")) {
            terminat = true;
            System.out.println("Application closed.");
            System.exit(0);
        }
    }
}
