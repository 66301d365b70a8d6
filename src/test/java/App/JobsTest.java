/*
 * Drives the whole program through its text screens. Each test seeds rows through _db, swaps
 * interact.input for a Scanner holding the typed lines, captures what _screen.output prints, then
 * checks both the screen and the database. A run ends when the Scanner has no more lines and
 * throws NoSuchElementException. clean runs before every test and wipes all rows except the admin
 * account, so every test starts from the same data and can still sign in as admin. The helpers
 * share _db's static connection and result, so each value call reads its row before the next query
 * replaces it.
 */
package App;

import Data._db;
import UI._screen;
import UI.interact;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

import static org.junit.jupiter.api.Assertions.*;

/** Types at the program from its home page, as a user would, against the exam_db database of src/main/resources/schema.sql. */
class JobsTest {
    /**
     * Home-page entry 1 followed by an email and a password; type sends these lines before a
     * test's own lines.
     */
    private static final String[] ADMIN = {"1", "admin@exam.local", "admin"};
    /**
     * Matches the account that student() inserts, so that row must exist before this sign-in is
     * used.
     */
    private static final String[] STUDENT = {"1", "stu@x.com", "pw"};

    @BeforeEach
    void clean() throws Exception {
        // The admin row is kept so ADMIN can still sign in.
        sql("delete from users where email <> ?", "admin@exam.local");
        sql("delete from questions");
        sql("delete from results");
    }

    private static void sql(String sql, String... params) throws Exception {
        // Connects lazily and reopens a closed connection; any statement not starting with
        // lowercase "select" runs as an update.
        if (_db.current == null || _db.current.isClosed()) _db.connect();
        _db.exe_prep(sql, params, !sql.startsWith("select"));
    }

    private static String value(String sql, String... params) throws Exception {
        sql(sql, params);
        // First column of the first row, or null when the query finds nothing.
        return _db.result.next() ? _db.result.getString(1) : null;
    }

    private static String question(String text, String solution, boolean hide) throws Exception {
        // The flag travels as text such as "false%_bool" and exe_prep binds it as a boolean.
        sql("insert into questions (question,solution,hide) value(?,?,?)", text, solution, hide + "%_bool");
        // The largest id is taken as the row just inserted.
        return value("select max(id) from questions");
    }

    private static void student() throws Exception {
        // roles_id 2 is the role the tests expect to reach Student Account, and MD5 matches how
        // the sign-up test checks the stored key.
        sql("insert into users (f_name,email,roles_id,access_key) value(?,?,?,MD5(?))", "stu", "stu@x.com", "2%_int", "pw");
    }

    /** Runs the program on the typed lines and returns the screen; the run ends where the typing does. */
    private static String type(String[] signIn, String... lines) {
        // Sign-in lines come first, and the final newline completes the last typed line so the
        // Scanner can read it.
        interact.input = new Scanner(String.join("\n", signIn) + "\n" + String.join("\n", lines) + "\n");
        PrintStream console = System.out;
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(screen, true));
        try {
            // Runs until the program returns or the Scanner finds no next line.
            _screen.output();
        } catch (NoSuchElementException typingEnded) {
            // no more lines
        } finally {
            // Restored even when the run fails, so later tests print to the real console.
            System.setOut(console);
        }
        return screen.toString();
    }

    @Test
    void signUpMakesStudentAndRefusesEmailInUse() throws Exception {
        // The first sign-up gets a name and password, and the second one repeats the same email.
        String screen = type(new String[]{"2", "stu@x.com", "Stu Dent", "pw"}, "2", "stu@x.com");
        assertTrue(screen.contains("Signed up successfully."));
        assertTrue(screen.contains("already associated"));
        // Exactly one row shows the refused second sign-up added nothing and the account got role
        // 2 and the hashed password.
        assertEquals("1", value("select count(*) from users where email=? and roles_id=2 and access_key=MD5(?)", "stu@x.com", "pw"));
    }

    @Test
    void signInRoutesByRoleAndRefusesWrongPassword() throws Exception {
        student();
        assertTrue(type(ADMIN).contains("Admin Account"));
        assertTrue(type(STUDENT).contains("Student Account"));
        // A wrong password must print the error and never reach the student menu.
        String wrong = type(new String[]{"1", "stu@x.com", "nope"});
        assertTrue(wrong.contains("Invalid password"));
        assertFalse(wrong.contains("Student Account"));
    }

    @Test
    void addQuestionShowsChoicesAndSavesOnlyWhenConfirmed() throws Exception {
        // Two questions are entered, yet only the first may be saved, and with solution 2.
        String screen = type(ADMIN, "1", "Capital of France?,Rome,Paris", "2", "1", "1", "Other?", "1", "2");
        // The numbered choices are the comma-separated parts after the question text; the expected
        // CRLF matches only where println writes \r\n.
        assertTrue(screen.contains("1 - Rome\r\n2 - Paris"));
        assertEquals("1", value("select count(*) from questions"));
        assertEquals("2", value("select solution from questions where question=?", "Capital of France?,Rome,Paris"));
    }

    @Test
    void editQuestionSavesTextSolutionAndHide() throws Exception {
        String id = question("Old?,a,b", "2", false);
        // The hide prompt still shows the old value false, yet the stored row must end with the
        // new text, solution 1 and hide 1, and no input may be rejected.
        String screen = type(ADMIN, "2", "1", id, "1", "New?,a,b", "1", "1", "1", "3", "");
        assertTrue(screen.contains("Is hide? :> false"));
        assertFalse(screen.contains("Invalid Input!"));
        // The %_int suffix binds id as an integer, and concat_ws joins three columns for one
        // comparison; for example, text "New?,a,b", solution 1 and hide 1 give "New?,a,b|1|1".
        assertEquals("New?,a,b|1|1", value("select concat_ws('|',question,solution,hide) from questions where id=?", id + "%_int"));
    }

    @Test
    void deleteOneQuestion() throws Exception {
        String id = question("Gone?,a,b", "1", false);
        question("Kept?,a,b", "1", false);
        // A non-numeric id "x" is typed before the real id, and the other question must survive.
        type(ADMIN, "2", "1", "x", id, "2", "1");
        assertEquals("Kept?,a,b", value("select group_concat(question) from questions"));
    }

    @Test
    void listQuestionsOrSayEmpty() throws Exception {
        // The same list entry prints the empty notice while no question exists.
        assertTrue(type(ADMIN, "3", "").contains("Question list is empty!"));
        question("Listed?,a,b", "1", false);
        String screen = type(ADMIN, "3", "");
        assertTrue(screen.contains("Question: Listed?,a,b"));
        assertTrue(screen.contains("Is hide? : false"));
    }

    @Test
    void deleteAllQuestions() throws Exception {
        // One visible and one hidden question, and deleting all must remove both.
        question("One?", "1", false);
        question("Two?", "1", true);
        type(ADMIN, "4", "1");
        assertEquals("0", value("select count(*) from questions"));
    }

    @Test
    void usersManagementAddsEditsAndDeletesAccounts() throws Exception {
        // Creates an account, then edits it until its roles_id is 1.
        type(ADMIN, "5", "1", "new@x.com", "New One", "np", "2", "new@x.com", "2", "1", "1");
        assertEquals("1", value("select roles_id from users where email=?", "new@x.com"));
        String screen = type(ADMIN, "5", "3", "new@x.com", "1", "4");
        assertNull(value("select id from users where email=?", "new@x.com"));
        // The admin menu must print again after the deletion message.
        assertTrue(screen.lastIndexOf("Admin Account") > screen.indexOf("Users account deleted successfully."));
    }

    @Test
    void takeExamSavesResultUnlessLeftOrNotReady() throws Exception {
        student();
        question("2+2?,3,4", "2", false);
        String hidden = question("Hidden?,a,b", "1", true);
        // The hidden question is skipped, so the exam shows 1 of 1, a full score and exactly one
        // saved result.
        String screen = type(STUDENT, "1", "", "2", "");
        assertTrue(screen.contains("1 of 1"));
        assertFalse(screen.contains("Hidden?"));
        assertTrue(screen.contains("True answers: 1") && screen.contains("False answers: 0") && screen.contains("Evaluation score : %100"));
        assertEquals("1|0|100", value("select concat_ws('|',true_ans_count,false_ans_count,score_prec) from results"));

        // Typing exit during the exam warns about lost points, and the result count stays at 1.
        assertTrue(type(STUDENT, "1", "", "exit", "1", "", "").contains("You lost the points"));
        assertEquals("1", value("select count(*) from results"));

        // Hides every question other than the already hidden one, so none is visible and the exam
        // refuses to start.
        sql("update questions set hide=? where id<>?", "true%_bool", hidden + "%_int");
        assertTrue(type(STUDENT, "1", "", "").contains("The exam may not ready yet"));
    }

    @Test
    void mistypedMenuEntryShowsInvalidInputOnceThenAnyPageOpens() throws Exception {
        student();
        String screen = type(new String[]{"abc", "x"}, "2", "exit", "1", "exit", "1", "stu@x.com", "pw");
        // With limit -1 split keeps trailing empty parts, so parts minus one counts occurrences;
        // for example, "aXb" split on "X" gives 2 parts for 1 occurrence.
        assertEquals(1, screen.split("Invalid Input!", -1).length - 1);
        // The run must still reach the student menu after the mistyped entry.
        assertTrue(screen.contains("Student Account"));
    }

    @Test
    void myReportShowsLatestResultThenStudentMenu() throws Exception {
        student();
        question("2+2?,3,4", "2", false);
        // The exam is taken once before the report opens, so the report must count one true
        // answer, no false answers and one question.
        String screen = type(STUDENT, "1", "", "2", "", "2", "");
        assertTrue(screen.contains("The true answers: 1\r\nThe False answers: 0\r\nThe questions length: 1"));
        // The student menu must print again after the report.
        assertTrue(screen.lastIndexOf("Student Account") > screen.indexOf("My Report"));
    }

    @Test
    void myAccountShowsEmailNameRoleThenStudentMenu() throws Exception {
        student();
        String screen = type(STUDENT, "3", "");
        // The name comes from the seeded f_name "stu", and roles_id 2 must show as Student.
        assertTrue(screen.contains("Email: stu@x.com\r\nName: stu\r\nRole: Student"));
        assertTrue(screen.lastIndexOf("Student Account") > screen.indexOf("My Account"));
    }
}
