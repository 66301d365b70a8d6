/*
 * Console account management for the users table: adding, editing, deleting and signing in
 * accounts, each looked up by a lower-cased email. Every action reads its answers from
 * _screen.input. It calls _db.connect when _db.current is null or closed, passes parameterised SQL
 * to _db.exe_prep and reads the rows back from _db.result. GetUserAccount turns one row into a
 * string map that edit, delete and sign_in all share. role_list turns that map's role id into a
 * label for fetch_account_form, and a successful sign_in stores the map in public_obj.Ses for the
 * pages to read.
 */
package Services;

import App.public_obj;

import Data._db;

import Interfaces.users_interface;

import Jalvotix._enc;

import UI._msg;
import UI._screen;

import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;

public class users implements users_interface {
    /**
     * Maps role ids held as strings ("1", "2") to the labels printed by fetch_account_form; any
     * other id prints as null.
     */
    private HashMap<String, String> role_list = new HashMap<>();

    public users() {
        this.role_list.put("1", "Admin");
        this.role_list.put("2", "Student");
    }

    @Override
    public boolean add() {
        try {
            if (_db.current == null || _db.current.isClosed()) {
                _db.connect();
            }

            System.out.print("Enter user email:> ");
            String Email = _screen.input.next();
            // The email was read with next(), so only its first whitespace-separated token is
            // kept; this nextLine() drops the rest of the line so the name prompt reads a fresh
            // line.
            _screen.input.nextLine();
            // The lower-cased value is what gets stored, and check_email and GetUserAccount
            // lower-case their input too, so later lookups match however the email is typed.
            Email = Email.trim().toLowerCase();
            if (Email.equalsIgnoreCase("exit")) return false; // check exit command


            // Get a user id from the email
            int GetEmailID = this.check_email(Email);
            // if exists:
            if (GetEmailID != -1) {
                // Returning false here makes pages.signup report the sign-up as not completed.
                System.out.println("This email is already associated with the existing account.");
                _db.close();
                return false;
            }

            System.out.println("Enter the full name:> ");
            String UserName = _screen.input.nextLine();
            // The name is stored lower-cased, and typing exit as the name cancels before anything
            // is inserted.
            UserName = UserName.trim().toLowerCase();
            if (UserName.equalsIgnoreCase("exit")) return false;

            System.out.println("Enter the new password:> ");
            // The password is hashed exactly as typed, with no trim, so any spaces around it
            // become part of the hash that sign_in must reproduce.
            String UserPassWord = _screen.input.nextLine();
            // hash the access key
            String EncPS = new _enc(UserPassWord).to_md5();

            System.out.println("Submitting...");
            // New accounts always get role 2, shown as Student, and only edit can change it later.
            // The "%_int" suffix is the same tag that edit and delete add to their numeric values,
            // and writes pass true where lookups pass false.
            String Sql = "insert into users (f_name,email,roles_id,access_key) value(?,?,?,?)";
                _db.exe_prep(Sql, new String[]{UserName, Email, "2%_int", EncPS}, true);
            return true;

        } catch (SQLException | NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
            return false;

        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the id of the account with this email, or -1 when no row matches; the loop keeps the
     * last id read, and limit 1 allows at most one. Any SQL or parse error becomes a
     * RuntimeException carrying only the message.
     */
    public int check_email(String email) {
        // fetches the account id from the email
        try {
            if (_db.current == null || _db.current.isClosed()) {
                _db.connect();
            }
            _db.exe_prep("select id from users where email=? limit 1",
                    new String[]{email.trim().toLowerCase()}, false);
            int UserID = -1;
            while (_db.result.next()) UserID = _db.result.getInt("id");
            return UserID;

        } catch (SQLException | ParseException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Always returns a map whose "account" key is "true" or "false", so callers can test it
     * without a null check. The keys id, name, email, role and AK exist only when a row was found.
     * Numbers are stored as strings, e.g. roles_id 1 becomes "1", which is the form role_list and
     * the pages compare against.
     */
    private HashMap<String, String> GetUserAccount(String email) {
        // fetches the user accounts + provides the related information
        HashMap<String, String> UserAccount = new HashMap<>();
        UserAccount.put("account", "false");
        try {
            if (_db.current == null || _db.current.isClosed()) {
                _db.connect();
            }
            // get information from email
                _db.exe_prep("select * from users where email=? limit 1",
                        new String[]{email.trim().toLowerCase()}, false);
                while (_db.result.next()) {
                    UserAccount.put("account", "true");
                    UserAccount.put("id", Integer.toString(_db.result.getInt("id")));
                    UserAccount.put("name", _db.result.getString("f_name"));
                    UserAccount.put("email", _db.result.getString("email"));
                    UserAccount.put("role", Integer.toString(_db.result.getInt("roles_id")));
                    UserAccount.put("AK", _db.result.getString("access_key"));
                }
            return UserAccount;
        } catch (SQLException | ParseException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * One-argument form that prints the text as well as returning it.
     */
    public String fetch_account_form(HashMap<String, String> Account) {
        return this.fetch_account_form(Account, true);
    }

    /**
     * Builds three CRLF-separated lines; for example role "2" shows as "Role: Student". Missing
     * keys print as null instead of failing.
     */
    public String fetch_account_form(HashMap<String, String> Account, boolean Print) {
        StringBuilder form = new StringBuilder();
        form.append("Email: ").append(Account.get("email"));
        form.append("\r\nName: ").append(Account.get("name"));
        form.append("\r\nRole: ").append(this.role_list.get(Account.get("role")));

        if (Print) System.out.println(form.toString());

        return form.toString();
    }

    /**
     * Asks for one change and applies it to the given map in place, so the caller's map already
     * holds the edit. It returns that same map, or null when the user types exit or an unknown
     * option, and edit treats null as cancelled.
     */
    private HashMap<String, String> set_account(HashMap<String, String> Account) {
        this.fetch_account_form(Account);

        System.out.println("What do you want to edit in this account?\n1 - Name\n2 - Role\n");
        System.out.println(_msg.ecn);
        // read the selected option
        String SelNum = _screen.input.nextLine();

        if (SelNum.trim().equals("1")) {
            // edit name
            System.out.println("Enter the updated name: ");
            String NewName = _screen.input.nextLine();
            NewName = NewName.toLowerCase().trim();
            Account.put("name", NewName);
            return Account;

        }else if (SelNum.trim().equals("2")) {
            // edit role
            System.out.println("Change the account role:\n1 - Admin\n2 - Student\nEnter the number...\n");
            String Role = _screen.input.nextLine();
            Role = Role.trim();
            if (Role.equals("1") || Role.equals("2")) {
                Account.put("role", Role);
                return Account;
            }else {
                System.out.println("Invalid Number!");
                // An invalid role number restarts the whole prompt, form included, by calling
                // itself with the same map.
                return  this.set_account(Account);
            }

        }else if (SelNum.trim().equals("exit")) {
            return null;

        }else {
            System.out.println("Invalid choice!");
        }

        // Reached only from the invalid-choice branch, since every other branch returns earlier.
        System.out.println(_msg.unso);
        return null;
    }

    @Override
    public boolean edit() {
        try {
            System.out.println("Enter the user email :> ");
            // Unlike add and sign_in, this reads the whole line, so an email with inner spaces is
            // looked up as typed after trimming and lower-casing.
            String user_email = _screen.input.nextLine();
            user_email = user_email.trim().toLowerCase();
            System.out.println(user_email);
            if (_db.current == null || _db.current.isClosed()) {
                _db.connect();
            }

            // get the user account
            HashMap<String, String> Account = this.GetUserAccount(user_email);
            // check if account exists
            if (Account.get("account").equalsIgnoreCase("true")) {

                HashMap<String, String> UpdatedAccount = this.set_account(Account);
                // A null from set_account cancels before anything is sent to the database.
                if (UpdatedAccount == null) return false;
                System.out.println("Are you sure you want to apply the changes to this account?\n" +
                        "Yes enter 1 | No enter 2\n");
                String Conf = _screen.input.nextLine().trim();
                if (Conf.equals("1")) {
                    // set query
                    String Sql = "update users set f_name=?, roles_id=? where id = ?";
                        // Only the name and role are written back. UpdatedAccount is the same map
                        // as Account, and the id comes from the original lookup by email.
                        _db.exe_prep(Sql, new String[]{UpdatedAccount.get("name"),
                                UpdatedAccount.get("role") + "%_int", Account.get("id") + "%_int"}, true);
                    return true;

                } else{
                    return false;
                }
            } else {
                System.out.println("No account was found associated with this email, try again. \r\n " + _msg.ekc);
                _screen.input.nextLine();
                // The pause above consumes one line, then edit starts over, and the recursive
                // call's result becomes this call's result.
                return this.edit();
            }

        } catch (SQLException e) {
            System.out.println("Error: "+e.getMessage());
            return false;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean delete() {
        try {
            System.out.println("Enter the user email :> ");
            String user_email = _screen.input.nextLine();
            user_email = user_email.trim().toLowerCase();
            System.out.println(user_email);
            if (_db.current == null || _db.current.isClosed()) {
                _db.connect();
            }

            // get the user account
            HashMap<String, String> Account = GetUserAccount(user_email);
            if (Account.get("account").equalsIgnoreCase("true")) {
                System.out.println("=================");
                // The account is shown before the confirmation prompt so the user can check that
                // the email found the right person.
                this.fetch_account_form(Account);
                System.out.println("===================");
                System.out.println("Are you sure you want to delete this account?");
                System.out.println("Yes enter 1 | No enter 2");
                String Conf = _screen.input.nextLine();
                if (Conf.trim().equals("1")) {
                    System.out.println("Deleting account...");
                    // delete account
                    if (_db.current == null || _db.current.isClosed()) {
                        _db.connect();
                    }
                    // set sql query
                    String Sql = "delete from users where id=?";
                        _db.exe_prep(Sql, new String[]{Account.get("id")+"%_int"}, true);
                    // Unlike edit, a successful delete closes the connection; the next action
                    // reconnects through the check at its start.
                    _db.close();
                    return true;

                } else {
                    return false;
                }
            } else {
                System.out.println("No account was found associated with this email, try again. \r\n " + _msg.ekc);
                _screen.input.nextLine();
                // Same retry pattern as edit: pause for one line, then recurse.
                return this.delete();
            }

        } catch (SQLException | ParseException e) {
            System.out.println("Error: "+e.getMessage());
            return false;
        }
    }

    /**
     * Recurses on an empty email or an unknown account. It returns false on exit or a wrong
     * password; on success the whole account map, AK hash included, becomes the session account.
     */
    @Override
    public boolean sign_in() throws NoSuchAlgorithmException {
        System.out.print("Enter your email: ");
        String Email = _screen.input.next();
        _screen.input.nextLine();
        Email = Email.trim().toLowerCase();
        // check is valid
        if (Email.isEmpty()) {
            System.out.println("Invalid email try again!");
            return this.sign_in();

        } else if (Email.equalsIgnoreCase("exit")) {
            return false;
        }

        // get user account data
        HashMap<String, String> Account = this.GetUserAccount(Email);
        // check if exists
        if (Account.get("account").equalsIgnoreCase("false")) {
            System.out.println("This account does not exist, try again!");
            return this.sign_in();
        }
        System.out.println("Enter your password :> ");
        String AccK = _screen.input.nextLine();
        _enc Enc = new _enc(AccK);
        // The typed password is hashed the same way add stored it, and the two hashes are compared
        // as strings.
        if (Enc.to_md5().equals(Account.get("AK"))) {
            public_obj.Ses.setUserAccount(Account);
            return true;

        } else {
            System.out.println("Invalid password");
        }
        return false;
    }
}
