/*
 * Opens one MariaDB connection over JDBC and runs prepared statements on it. connect must run
 * before exe_prep, because both use the static current connection. A query leaves its rows in the
 * static result, and the next query replaces them, so each caller must read result right after its
 * own query.
 */
package Data;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;

public class _db {
    private static final String host = "localhost";
    private static final int port = 3306;
    private static final String database = "exam_db";
    private static final String user = "exam_user";
    private static final String password = "exam_pass";

    public static Connection current = null;
    /**
     * Shared by all callers and holds only the latest query's rows.
     */
    public static ResultSet result = null;

    public static void connect() throws SQLException {
        current = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + database, user, password);
    }

    public static void close() throws SQLException {
        if (current != null) current.close();
    }

    public static void exe_prep(String sql, boolean update) throws SQLException, ParseException {
        // Runs the statement with no placeholders bound.
        exe_prep(sql, new String[]{}, update);
    }

    /**
     * Runs a prepared statement; a value's suffix gives its type: %_int, %_bool, %_date (epoch milliseconds), none = string.
     * @param update true runs an update, false runs the query into result.
     */
    public static void exe_prep(String sql, String[] params, boolean update) throws SQLException, ParseException {
        PreparedStatement statement = current.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            String value = params[i];
            if (value.endsWith("%_int")) {
                // JDBC parameters count from 1, so "2%_int" at index 0 binds the integer 2 to the
                // first placeholder.
                statement.setInt(i + 1, Integer.parseInt(value.replace("%_int", "")));
            } else if (value.endsWith("%_bool")) {
                statement.setBoolean(i + 1, Boolean.parseBoolean(value.replace("%_bool", "")));
            } else if (value.endsWith("%_date")) {
                statement.setDate(i + 1, new Date(Long.parseLong(value.replace("%_date", ""))));
            } else {
                // Any value without one of the three suffixes is bound as plain text.
                statement.setString(i + 1, value);
            }
        }
        // An update leaves result as it was.
        if (update) statement.executeUpdate();
        else result = statement.executeQuery();
    }
}
