/*
 * Account add, edit, delete and sign-in, where sign-in can fail when a digest algorithm is
 * missing.
 */
package Interfaces;

import java.security.NoSuchAlgorithmException;

public interface users_interface {
    boolean add();

    boolean edit();

    boolean delete();

    boolean sign_in() throws NoSuchAlgorithmException;
}
