/*
 * Runs a console exam. start_exam loads the unhidden questions through PrepareTheQuestions, shows
 * each one with questions.SetQuestionForm, and counts case-insensitive matches against the stored
 * solution. It then turns that count into a rounded percentage and hands it to the inner report
 * class, which inserts a row into results. Score, question count and percentage are instance
 * fields reset at every start, so the getters show only the latest run. get_report reads back the
 * newest results row for the session user or for a user found by email, and every method reopens
 * the shared _db connection when it is null or closed.
 */
package Services;

import App.public_obj;

import Data._db;

import Interfaces.exam_interface;

import UI._screen;
import UI._tmpl;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class exam implements exam_interface {

    private static final String instruction =
            "Instruction: please read the question carefully and enter the right choice number.\n" +
            "If you desire to exit any time just enter \"exit\", but remember you will lose all the points.\n";
    private ArrayList<HashMap<String, String>> question_list = null;
    /**
     * questions_count and score are set by start_exam; score counts correct answers and is zeroed
     * again if the user quits.
     */
    private int questions_count = 0;
    private int score = 0;

    public int getQuestions_count() {
        return questions_count;
    }
    public int getScore() {
        return score;
    }

    public int getPrec() {
        return prec;
    }

    /**
     * Percentage of correct answers, 0 to 100, from the last completed exam; an aborted exam
     * leaves it at 0.
     */
    private int prec = 0;

    /**
     * Reads every questions row whose hide column equals 0 into maps keyed id, ques, solu and
     * hide, in result-set order. Returns null on a SQL or parse error, and start_exam treats null
     * the same as an empty list.
     */
    private static ArrayList<HashMap<String, String>> PrepareTheQuestions() {
        try {
            if (_db.current == null || _db.current.isClosed())
                _db.connect();
            String Sql = "select * from questions where hide = ?";
            // The one parameter is the string 0 tagged with %_int, the same form used for every
            // integer parameter here; reads pass false and then walk _db.result.
            _db.exe_prep(Sql,new String[]{"0%_int"},false);
            ArrayList<HashMap<String,String>> QList = new ArrayList<HashMap<String,String>>();
            int Counter = 0;
            while (_db.result.next()){
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("id", Integer.toString(_db.result.getInt("id")));
                row.put("ques", _db.result.getString("question"));
                row.put("solu", _db.result.getString("solution"));
                row.put("hide", _db.result.getBoolean("hide")?"true":"fales");
                // Counter always equals the current list size, so add(Counter,row) appends.
                QList.add(Counter,row);
                Counter++;
            }
            return  QList;
        } catch (SQLException | ParseException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    @Override
    public boolean start_exam() {
        try {
            // reset the score for new exam.
            System.out.println("Preparing the exam...");
            // Resetting first keeps an aborted or failed run from exposing the previous exam's
            // numbers through the getters.
            prec = 0;
            score = 0;
            if(_db.current== null || _db.current.isClosed())
                _db.connect();
            // prepare the question list.
            ArrayList<HashMap<String,String>> QueList = PrepareTheQuestions();
            // A null list from a database error and an empty list both fall through to the "not
            // ready" message.
            if (QueList != null && !QueList.isEmpty()) { // the exam is ready.
                // get questions count.
                questions_count = QueList.size();
                //=========== Preparing the exam >>>>>>
                System.out.println(instruction);
                System.out.println("Enter any key to continue...");
                // Blocks until the user presses Enter; the typed text is discarded.
                _screen.input.nextLine();
                // starting the exam.
                _tmpl.head("Exam Started", true);
                //------------------------------------------------
                // count the correct answers, and exit if the user wants.
                boolean loop_broke = false;
                for (int q = 0; q < questions_count; q++) {
                    System.out.println("==== Question number: "+ (q+1) +" of "+ questions_count+" ====");
                    System.out.println(questions.SetQuestionForm(QueList.get(q).get("ques")));
                    System.out.print("Enter your answer:> ");
                    String answer = _screen.input.nextLine();
                    // Both sides are trimmed and compared ignoring case, so an answer " B "
                    // matches a stored solution "b".
                    if(answer.trim().equalsIgnoreCase(QueList.get(q).get("solu").trim()))
                        score++;
                    // Typing exit asks for confirmation. Only 1 ends the exam; any other reply
                    // falls through to q--.
                    if(answer.trim().equalsIgnoreCase("exit")) {
                        System.out.println("You are exiting the exam and will lose all the points!\n" +
                                "Are you sure you want to continue?\n" +
                                "Yes enter 1 | No enter 2\n");
                        String ConfExit = _screen.input.nextLine();
                        if (ConfExit.trim().equalsIgnoreCase("1")) {
                            loop_broke = true;
                            break;
                        }
                        // Example: at q = 2, q-- makes it 1 and the loop's q++ brings it back to
                        // 2, so "Question number: 3" is asked again.
                        q--; // ask the same question again
                    }
                }
                // if user quits the loop will be broke.
                if (loop_broke) {
                    // An aborted exam zeroes score and prec and returns false without inserting
                    // anything into results.
                    System.out.println("You lost the points, but you can start the exam again.");
                    System.out.println("Enter any key to continue...");
                    _screen.input.nextLine();
                    score = 0;
                    prec = 0;
                    return false;
                }

                // The cast to double avoids integer division, which would give 0 for any score
                // below questions_count. Example: 7 correct of 9 gives 77.77…, which Math.round
                // turns into 78.
                double Prec = ((double) score / questions_count) * 100;
                prec = (int) Math.round(Prec);
                // The date column receives the current epoch milliseconds as a string.
                long millis = System.currentTimeMillis();
                // False answers are derived as total minus correct, and the user id is parsed from
                // the id entry of the session account map.
                report NewReport = new report(score, questions_count-score,
                        prec, millis+"", Integer.parseInt(public_obj.Ses.getUserAccount().get("id")));
                // start_exam's result is whatever the insert reports: true when no exception
                // occurred, false after a SQL or parse error.
                return NewReport.save_to_database();
            } else {
                System.out.println("The exam may not ready yet, please contact the admin.");
                return false;
            }
        }
        catch (SQLException e){
            System.out.println(e.getMessage());
            return false;
        }
    }

    @Override
    public String get_report(int user_id) {
        // With user_id -1, asks for an email and resolves it with public_obj.Users.check_email;
        // any other value is ignored and the session user's id is used instead. Returns a
        // multi-line summary of that user's newest results row, or an empty string if there is no
        // row or an error occurs.
        int GetUser = 0;
        try {
            if (user_id == -1) {
                System.out.println("Enter the user email:> ");
                String Email = _screen.input.nextLine();
                GetUser = public_obj.Users.check_email(Email.trim().toLowerCase());
                if (GetUser == -1) {
                    System.out.println("This account dose not exist!");
                    System.out.println("Enter any key to continue...");
                    _screen.input.nextLine();
                    // Each failed lookup recurses, adding a stack frame, until check_email returns
                    // something other than -1.
                    return get_report(-1);
                }
            } else {
                GetUser = Integer.parseInt(public_obj.Ses.getUserAccount().get("id"));
            }

            if (_db.current == null || _db.current.isClosed())
                _db.connect();
            // Ordering by id desc puts the most recent insert first, and only that first row is
            // read.
            String Sql = "select * from results where id_user=? order by id desc";
            _db.exe_prep(Sql, new String[]{GetUser + "%_int"}, false);
            StringBuilder form = new StringBuilder("");
            if (_db.result.next()){
                form.append("The latest exam date: ");
                form.append(_db.result.getDate("date"));
                form.append("\r\nThe true answers: ");
                form.append(_db.result.getInt("true_ans_count"));
                form.append("\r\nThe False answers: ");
                form.append(_db.result.getInt("false_ans_count"));
                form.append("\r\nThe questions length: ");
                // The question count is not stored, so it is rebuilt as false plus true answers,
                // e.g. 3 + 7 = 10.
                form.append(_db.result.getInt("false_ans_count")+_db.result.getInt("true_ans_count"));
            }
            return form.toString();
        }
        catch (SQLException | ParseException e){
            System.out.println(e.getMessage());
            return "";
        }
    }

    // === Inner class
    private  class report {
        /**
         * The fields mirror the results columns except id; score holds the rounded percentage, not
         * the correct-answer count.
         */
        private int count_true_answers;
        private int count_false_answers;
        private int score;
        private String date;
        private int user_id;


        public report(int count_true_answers, int count_false_answers, int score, String date, int user_id) {
            this.count_true_answers = count_true_answers;
            this.count_false_answers = count_false_answers;
            this.score = score;
            this.date = date;
            this.user_id = user_id;
        }

        public int getCount_true_answers() {
            return count_true_answers;
        }

        public void setCount_true_answers(int count_true_answers) {
            this.count_true_answers = count_true_answers;
        }

        public int getCount_false_answers() {
            return count_false_answers;
        }

        public void setCount_false_answers(int count_false_answers) {
            this.count_false_answers = count_false_answers;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Inserts one results row, reopening _db first if needed. Each value is sent as a string
         * tagged %_int or %_date, with true as the final argument, as on every write in these
         * classes. On a SQL or parse error it prints the message and returns false.
         */
        public boolean save_to_database() {
            System.out.println("Submitting..... ");
            try {
                if (_db.current == null || _db.current.isClosed())
                    _db.connect();

                String Sql = "insert into results (true_ans_count,false_ans_count,score_prec,date,id_user) value(?,?,?,?,?)";
                _db.exe_prep(Sql, new String[]{
                        Integer.toString(count_true_answers) + "%_int",
                        Integer.toString(count_false_answers) + "%_int",
                        Integer.toString(score) + "%_int",
                        date + "%_date",
                        Integer.toString(user_id) + "%_int"
                }, true);
                // True means only that no exception was thrown; the affected row count is not
                // checked.
                return true;
            } catch (SQLException | ParseException e) {
                System.out.println(e.getMessage());
                return false;
            }
        }
    }
}
