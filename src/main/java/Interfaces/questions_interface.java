/*
 * Contract to add, edit, delete by id and list questions as text.
 */
package Interfaces;

import java.sql.SQLException;
import java.text.ParseException;

public interface questions_interface {
    boolean add();

    boolean edit();

    boolean delete(String id) throws SQLException, ParseException;

    String display() throws SQLException, ParseException;
}
