/*
 * Menu routing for the console. get returns a menu's item labels, get_list and print_list render
 * them numbered, and load turns a label into a call on pages. The labels also serve as routes:
 * load lower-cases them and replaces spaces with underscores, so "Users Management" reaches
 * users_management. current holds the last menu page, which pages reload when an action finishes.
 */
package UI;

public class _nav {
    /**
     * Starts empty, and load("") falls to pages.not_exist, so a page must set it before anything
     * reloads it.
     */
    private static String current = "";
    public static void set_current(String page_name) {
        current = page_name;
    }

    public static String get_current() {
        return current;
    }

    /**
     * Unknown names give an empty array, not null, and get_list turns that into an empty string.
     */
    public static String[] get(String list_name) {
        String[] ss;
        switch (list_name.toLowerCase()) {
            case "home":
                ss = new String[]{"SignIn", "SignUp", "Exit"};
                break;
            case "admin":
                ss = new String[]{"Add question", "Edit question", "List Questions", "Delete All Questions", "Users Management", "Exit"};
                break;
            case "users_management":
                // The "Admin" item routes back to the admin dashboard through load.
                ss = new String[]{"Add New Account", "Edit Account", "Delete Account", "Admin", "Exit"};
                break;
            case "student":
                ss = new String[]{"Take Exam", "My Report", "My Account", "Exit"};
                break;
            default:
                ss = new String[]{};
                break;
        }
        return ss;
    }

    public static void load(String page_name) {
        // Every label from get needs a case here after this normalisation; for example "Delete All
        // Questions" becomes delete_all_questions and "SignIn" becomes signin. Anything unmatched
        // shows the not-found page.
        switch (page_name.toLowerCase().replace(" ", "_")) {
            case "home":
                pages.home();
                break;
            case "signin":
                pages.signin();
                break;
            case "signup":
                pages.signup();
                break;
            case "admin":
                pages.admin();
                break;
            case "student":
                pages.student();
                break;
            case "add_question":
                pages.add_question();
                break;
            case "edit_question":
                pages.edit_question();
                break;
            case "delete_all_questions":
                pages.delete_all_questions();
                break;
            case "list_questions":
                pages.display_questions();
                break;
            case "users_management":
                pages.users_management();
                break;
            case "add_new_account":
                pages.add_user_account();
                break;
            case "edit_account":
                pages.edit_user_account();
                break;
            case "delete_account":
                pages.delete_user_account();
                break;
            case "take_exam":
                pages.take_exam();
                break;
            case "my_report":
                pages.student_report();
                break;
            case "my_account":
                pages.student_account();
                break;
            case "exit":
                pages.exit();
                break;
            default:
                pages.not_exist();
        }
    }

    /**
     * Turns a 1-based menu number into its label. For example, 2 on the home list gives "SignUp",
     * while 0, negatives or numbers past the end give "", which load sends to not_exist.
     */
    public static String get_selected_item(String[] list, int item_num) {
        if (item_num <= list.length && item_num > 0) return list[item_num-1];
        return "";
    }

    /**
     * Each item starts on a new CRLF line, as "1- SignIn" with indexes or " SignIn" without, so
     * the result always begins with a line break.
     */
    public static String get_list(String list_name, Boolean print_index) {
        String[] TheList = get(list_name);
        if (TheList.length > 0) {
            String Result = "";
            for (int l = 0; l < TheList.length; l++) {
                Result += "\r\n";
                Result += ((print_index)? (l+1)+"-" : "")+" "+TheList[l];
            }
            return Result;
        }
        return "";
    }

    public static void print_list(String list_name, Boolean print_index) {
        System.out.println(get_list(list_name, print_index));
    }
}
