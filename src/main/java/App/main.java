/*
 * Starts the program by handing control to _screen.output.
 */
package App;

import UI._screen;

public class main {
    public static void main(String[] args) {
        _screen.output();
    }
}
