/*
 * Console screens of the application; each prints a banner, checks the session role where needed
 * and calls the public_obj services. Navigation works by recursion: almost every screen ends with
 * _nav.load on _nav.get_current() or on a fixed page. The session map in public_obj.Ses, filled by
 * sign_in, supplies the role, name and id. Admin screens require role "1", and a failed check
 * clears the session and goes home.
 */
package UI;

import App.public_obj;

import Data.REXP;
import Data._valid;

import java.sql.SQLException;
import java.text.ParseException;

public class pages {

    /**
     * Prints the numbered items of a menu and routes the chosen number through _nav.load; input
     * that fails the ALW_NUM check goes to invalid_input.
     */
    private static void menu(String page_name) {
        // prints the list of items
        _nav.print_list(page_name, true);
        // enters the option number to start
        System.out.print(_msg.ecn+":> ");
        // reads the selected command
        String UserInput = _screen.input.nextLine();
        // check is valid
        if (_valid.check(UserInput, new REXP[]{REXP.ALW_NUM})) {
            // input command name
            String list_name = _nav.get_selected_item(_nav.get(page_name), UserInput.length() > 9 ? 0 : Integer.parseInt(UserInput));
            _nav.load(list_name);
        } else {
            invalid_input();
        }
    }

    public static void home() {
        _nav.set_current("home");
        System.out.println("Welcome to the home page, please enter the page number.\n");
        menu("home");
    }

    public static void signin() {
        _tmpl.head("Signin", true);

        try {
            // sign_in may throw NoSuchAlgorithmException; the catch below handles that and any
            // other exception by reloading the current page.
            if (public_obj.Users.sign_in()) {
                String role_id = public_obj.Ses.getUserAccount().get("role");
                if (role_id.trim().equalsIgnoreCase("1")) {
                    // load admin dashboard
                    _nav.load("admin");

                } else if (role_id.trim().equalsIgnoreCase("2")) {
                    // load student dashboard
                    _nav.load("student");

                } else {
                    System.out.println("Error: unable to load the page!");
                    // When signing in from the home menu, current is still "home", so failures
                    // return there.
                    _nav.load(_nav.get_current());

                }
            } else {
                System.out.println("Error: unable to load the page!");
                _nav.load(_nav.get_current());
            }
        } catch (Exception e) {
            System.out.println("Error: "+e.getMessage());
            _nav.load(_nav.get_current());
        }
    }

    public static void signup() {
        if (public_obj.Users.add()) {
            System.out.println("Signed up successfully.");
        } else {
            System.out.println("Processing Uncompleted!");
        }
        // Control then goes to the current page: home for a self sign-up, or users_management when
        // reached through add_user_account, which sets current first.
        _nav.load(_nav.get_current());
    }

    //======= Admin Menu ========

    public static void admin() {
        _nav.set_current("admin");
        _tmpl.head("Admin Account", true);
        // The name prints lower-cased, as users stores it.
        System.out.println("Welcome "+public_obj.Ses.getUserAccount().get("name"));
        menu("admin");
    }

    public static void student() {
        _nav.set_current("student");
        _tmpl.head("Student Account", true);
        System.out.println("Welcome "+public_obj.Ses.getUserAccount().get("name"));
        menu("student");
    }

    public static void users_management() {
        _nav.set_current("users_management");
        _tmpl.head("Users Management", true);
        // The role is compared as the string "1" from the session map.
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            menu("users_management");

        }else {
            access_denied();
        }
    }

    public static void add_user_account() {
        // Setting current here makes signup return to the users management menu afterwards.
        _nav.set_current("users_management");
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            _tmpl.head("Add a new user", true);
            pages.signup();

        }else {
            access_denied();
        }
    }

    public static void edit_user_account() {
        // This screen does not set current, so it returns to whatever page set it last, normally
        // users_management.
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            if (public_obj.Users.edit())
                System.out.println("Users account updated successfully.");
            else
                System.out.println(_msg.unso);
            _nav.load(_nav.get_current());

        }else {
            access_denied();
            return;
        }
    }

    public static void delete_user_account() {
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            if (public_obj.Users.delete())
                System.out.println("Users account deleted successfully.");
            else
                System.out.println(_msg.unso);
            _nav.load(_nav.get_current());

        }else {
            access_denied();
            return;
        }
    }

    public static void add_question() {
        _tmpl.head("Add a new question", true);
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            if (public_obj.Ques.add()) {
                System.out.println("Question added successfully");
                // Waits for a key press before reloading the menu.
                _screen.input.nextLine();

            } else {
                System.out.println("Processing cancelled!");
                _screen.input.nextLine();
            }
            _nav.load(_nav.get_current());

        } else {
            access_denied();
        }
    }

    /**
     * Clears the session account through resetUserAccount and sends the user back to the home page
     * after a key press.
     */
    private static void access_denied() {
        _tmpl.head("Access Denied!", true);
        System.out.println("You do not have a permission to access! \r\n "+_msg.ekc);
        public_obj.Ses.resetUserAccount();
        _screen.input.nextLine();
        _nav.load("home");
    }

    public static void edit_question() {
        _tmpl.head("Edit a question", true);
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            if (public_obj.Ques.edit()) {
                System.out.println("Question updated successfully");

            } else {
                System.out.println("Processing cancelled!");
            }
            _nav.load(_nav.get_current());

        } else {
            access_denied();
        }
    }

    public static void delete_all_questions() {
        _tmpl.head("Delete All Questions", true);
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            if (public_obj.Ques.delete_all()) {
                System.out.println("All questions deleted successfully.");

            } else {
                System.out.println("Processing cancelled!");
            }
            _nav.load(_nav.get_current());

        } else {
            access_denied();
        }
    }

    public static void display_questions() {
        _tmpl.head("The questions list", true);
        if (public_obj.Ses.getUserAccount().get("role").equalsIgnoreCase("1")) {
            try {
                System.out.println(public_obj.Ques.display());
            } catch (SQLException e) {
                System.out.println("Error: "+e.getMessage());
                
            } catch (ParseException e) {
                throw new RuntimeException(e);
            } finally {
                // The finally block runs after a printed SQL error and before a ParseException
                // leaves as a RuntimeException, so the pause and reload happen in either case.
                System.out.println(_msg.ekc);
                _screen.input.nextLine();
                _nav.load(_nav.get_current());
            }

        } else {
            access_denied();
        }
    }


    //===== Student =====
    public static void take_exam() {
        _tmpl.head("The questions list", true);
        if (public_obj.Exam.start_exam()) {
            _tmpl.head("The result", true);
            System.out.println("True answers: "+public_obj.Exam.getScore());
            // Wrong answers are the question count minus the score; for example, 10 questions with
            // a score of 7 prints 3.
            System.out.println("False answers: "+(public_obj.Exam.getQuestions_count() - public_obj.Exam.getScore()));
            System.out.println("Evaluation score : %"+public_obj.Exam.getPrec());
            System.out.println(_msg.ekc);
            _screen.input.nextLine();

        } else {
            System.out.println(_msg.unso);
            System.out.println(_msg.ekc);
            _screen.input.nextLine();
        }
        _nav.load(_nav.get_current());
    }

    public static void student_report() {
        _tmpl.head("My Report", true);
        // The id was stored as a string by GetUserAccount and is parsed back to an int here.
        System.out.println(public_obj.Exam.get_report(Integer.parseInt(public_obj.Ses.getUserAccount().get("id"))));
        System.out.println(_msg.ekc);
        _screen.input.nextLine();
        _nav.load(_nav.get_current());
    }

    public static void student_account() {
        _tmpl.head("My Account", true);
        // The one-argument overload prints the form, so its return value is not needed.
        public_obj.Users.fetch_account_form(public_obj.Ses.getUserAccount());
        System.out.println(_msg.ekc);
        _screen.input.nextLine();
        _nav.load(_nav.get_current());
    }

    public static void exit() {
        // If the user declines, this returns, and the chain of load calls unwinds back to
        // _screen.output, which loads home again.
        _screen.exit();
    }

    public static void not_exist() {
        _tmpl.head("Not found!", true);
        System.out.println("Section not exists!");
        System.out.println(_msg.ekc);
        _screen.input.nextLine();
        _nav.load(_nav.get_current());
    }

    /**
     * Like not_exist, this pauses for one line and then reloads the current page.
     */
    public static void invalid_input() {
        _tmpl.head("Invalid Input!", true);
        System.out.println("You have entered invalid value!");
        System.out.println(_msg.ekc);
        _screen.input.nextLine();
        _nav.load(_nav.get_current());
    }
}
