/*
 * Holds the single console Scanner that every prompt reads from.
 */
package UI;

import java.util.Scanner;

public class interact {
    public static Scanner input = new Scanner(System.in);
}
