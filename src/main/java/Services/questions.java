/*
 * Manages the questions table from the console. add inserts a question after review and
 * confirmation; edit prints all questions, turns a typed id into a list index, then updates or
 * deletes that row. delete_all truncates the table and display renders every row as text. A
 * multiple-choice question is stored as one comma-separated string: the first part is the prompt,
 * the rest are choices, and SetQuestionForm numbers them for display, which exam also uses. Rows
 * are read into maps keyed id, ques, solu and hide, like exam's, and most write paths close the
 * shared _db connection when they finish.
 */
package Services;

import Data.REXP;
import Data._db;
import Data._valid;

import Interfaces.questions_interface;

import UI._screen;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

public class questions implements questions_interface {
    /**
     * Add the choices help function.
     * @return the string of question with the choices.
     */
    public static String SetQuestionForm(String q){
        // Example: "Capital?,Paris,Rome" splits into three parts. The first prints as is, then "1
        // - Paris" and "2 - Rome" follow on new lines; text without a comma is returned unchanged.
        if(q.indexOf(",") != -1){
            String[] Splited = q.split(",");
            String Form = "";
            for (int i = 0; i < Splited.length; i++){
                // Index 0 gets no prefix, so choice numbers start at 1, matching what the exam
                // instruction asks users to type.
                String SetID = i!=0?"\r\n"+Integer.toString(i)+" - ":"";
                Form+=SetID+ Splited[i];
            }
            return Form;
        }
        return q;
    }
    @Override
    public boolean add() {
        // The question line and solution are read, the formatted review is shown, and the insert
        // happens only on the answer 1. Entering exit as the question cancels before the solution
        // is asked.
        try {
            System.out.println("Enter the question, if your question has multiple choices please separate it using commas , :");
            String FullQ = _screen.input.nextLine();
            if(FullQ.equalsIgnoreCase("exit"))
                return false;

            // Get The solution.
            System.out.print("Enter the solution:> ");
            String solution = _screen.input.nextLine();
            // print confirmation.
            System.out.println("==== Review ==== ");
            System.out.println(SetQuestionForm(FullQ));
            System.out.println("\r\nSolution: " + solution);
            System.out.println(
                    "Are you sure you want to insert this question in the databases?\n" +
                            "Enter 1 for Yes | 2 to Cancel\n"
            );

            // Any reply other than exactly 1 cancels without touching the database.
            if (!_screen.input.next().equals("1"))
                return false;

            System.out.println("Adding...");

            if(_db.current == null || _db.current.isClosed())
                _db.connect();
            // Assembles the insert from db constants as question, solution, hide; trimming and
            // lowercasing the solution column name leaves "solution" unchanged.
            String SQL =
                    "insert into " + db.tbl_ques +
                            " ("+db.ques_ques+","+
                            db.ques_solution.trim().toLowerCase()+","+db.ques_hide+") value(?,?,?)";
            // New questions always start visible, since hide is sent as false with %_bool. The
            // question text is stored raw, commas included.
            _db.exe_prep(SQL, new String[]{FullQ,solution,"false%_bool"},true);
            System.out.println("Complete.");
            // The connection is closed after the insert; the next caller reopens it through the
            // null-or-closed check.
            _db.close();
            return true;
        }
        catch (Exception e){
            System.out.println("Error: "+e.getMessage());
            return false;
        }
    }

    /**
     * Return a questions list formatted in hashmap and print it on the console.
     * @return an hash map array list.
     * @throws SQLException sql exception
     */
    public static ArrayList<HashMap<String, String>> list_questions() throws SQLException, ParseException {
        return list_questions(true);
    }
    /**
     * Return a questions list formatted in hashmap and include the displays on the console if you wish.
     * @param PrintList if you want to print the list
     * @return an hash map array list.
     * @throws SQLException sql exception
     */
    public static ArrayList<HashMap<String,String>> list_questions(boolean PrintList) throws SQLException, ParseException {
        // Unlike exam's PrepareTheQuestions, this takes no parameter and also returns hidden rows.
        if(_db.current == null || _db.current.isClosed() )
            _db.connect();

        int total_rows = 0;
        ArrayList<HashMap<String, String>> q_list = new ArrayList<HashMap<String , String>>();
        _db.exe_prep("select * from questions", false);
        /*
        database fields: id, question, solution, hide.
         */
        while (_db.result.next()) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("id", Integer.toString(_db.result.getInt("id")));
            row.put("ques", _db.result.getString("question"));
            row.put("solu", _db.result.getString("solution"));
            row.put("hide", _db.result.getBoolean("hide")?"true":"false");
            // total_rows equals the current size, so each row is appended in result-set order.
            q_list.add(total_rows,row);
            total_rows++;

            // Printing reads the same columns again from the current row before next() moves on.
            if (PrintList) {
                System.out.println("ID: " + _db.result.getInt("id"));
                System.out.println("Question: " + _db.result.getString("question"));
                System.out.println("Solution: " + _db.result.getString("solution"));
                System.out.println("Is hide?: " + _db.result.getBoolean("hide"));
                System.out.println(" ================= ");
            }
        }
        return q_list;
    }

    /**
     * Get the question index number.
     * @param list all the questions list.
     * @param ques_db_id the primary key
     * @return get the question index number as integer.
     */
    private static int get_the_question(ArrayList<HashMap<String,String>> list,String ques_db_id){

        // check the input.
        if(!_valid.check(ques_db_id.trim(), new REXP[]{ REXP.ALW_NUM})
                &&
                !ques_db_id.trim().equalsIgnoreCase("exit")){
            // Input that fails the ALW_NUM check and is not exit is rejected. The user is asked
            // again, and the recursive call's result is returned directly.
            System.out.println("Invalid input try again or enter \"exit\" to exit ");
            return get_the_question(list,_screen.input.nextLine());
        }
        // exit, in any case and with surrounding spaces, maps to -1, which edit treats as cancel.
        if(ques_db_id.trim().equalsIgnoreCase("exit"))
            return -1;

        int ArrID = -1; // to get the array index number of selected qustion
        for (int q = 0; q < list.size(); q++){
            // Ids are compared as strings, so "07" never equals a stored "7", even if it passes
            // the numeric check.
            if(list.get(q).get("id").equals(ques_db_id.trim())){
                ArrID = q;
                break;
            }
        }
        // An id that is well formed but not in the list re-prompts the same way, so the method
        // returns only a valid index or -1.
        if (ArrID == -1){
            System.out.println("Invalid input try again or enter \"exit\" to exit ");
            return get_the_question(list,_screen.input.nextLine());
        }
        return ArrID;
    }
    // ======= Editing the questins =============
    private static boolean editing_selected_question(HashMap<String,String> SelQ)throws SQLException, ParseException  {
        // Shows the current values, then collects a new question and solution; either may be exit
        // to cancel. After that comes a hide choice and a final confirmation, and the method
        // returns true only after the update runs.
        System.out.println("=================");
        System.out.println("Question ID:> " + SelQ.get("id"));
        System.out.println("The question:> " + SelQ.get("ques"));
        System.out.println("The solution:> " + SelQ.get("solu"));
        System.out.println("Is hide? :> " + SelQ.get("hide"));
        // taking the updated values.
        System.out.println("------- Start editing...(Enter \"exit\" to cancel the operation any time.)");
        System.out.println("Enter the updated question:> ");
        String UpdatedQ = _screen.input.nextLine();
        if(UpdatedQ.trim().equalsIgnoreCase("exit")) return false;
        System.out.println("Enter the updated solution:> ");
        String UpdatedS = _screen.input.nextLine();
        if(UpdatedS.trim().equalsIgnoreCase("exit")) return false;
        System.out.println("Do you want to hide this question?\n"+
                "For Yes enter 1 | for No enter 2\n"
        );
        // Any reply other than 1, including exit, sets hide to false instead of cancelling.
        String UpdateHide =  _screen.input.nextLine().trim().equals("1")?"true":"false";
        System.out.println("To submit the updated question Enter 1 or enter any key to Cancel...");
        String Confirm = _screen.input.nextLine().trim();
        if(Confirm.equals("1")){
            System.out.println("Processing...");
            if(_db.current == null || _db.current.isClosed())
                _db.connect();
            String Sql = "update questions set question=?, solution=?, hide=? where id = ?";
            // Parameters follow the placeholder order question, solution, hide, id; the id comes
            // from the selected map, not from user input.
            _db.exe_prep(Sql, new String[]{
                    UpdatedQ, UpdatedS, UpdateHide+"%_bool", SelQ.get("id")+"%_int"
            },true);
            _db.close();
            return true;
        }
        return false;
    }
    @Override
    public boolean edit() {
        // Interactive flow: a confirmation, the printed list, id selection through
        // get_the_question, then edit, delete or cancel. Any exception is printed and reported as
        // false.
        System.out.println("Notice:\nThe list of the available questions will be displayed.\n"+
                "please choose the question that you want to edit by entering the ID number of the question.\n"+
                "Do you want to continue?\n" +
                "Enter 1 for Yes | 2 for Cancel\n"
        );
        if (_screen.input.nextLine().trim().equals("1")) {
            try {
                // Connects without the null-or-closed check used elsewhere in this file.
                _db.connect();
                // The no-argument list_questions prints every row, hidden ones included, so the
                // user can see which ids to choose from.
                ArrayList<HashMap<String, String>> GetQ = list_questions();
                if(GetQ.size() <= 0){
                    System.out.println("The questions list is empty!");
                    return false;
                }else{
                    System.out.println("Total questions: " + GetQ.size());
                }
                // start interactive update.
                System.out.print("Enter the question ID: ");
                String Sel_DB_ID = _screen.input.nextLine();
                int QArrID = get_the_question(GetQ,Sel_DB_ID);
                // -1 means the user typed exit during selection.
                if (QArrID == -1) return false;

                // selection what to dew.
                System.out.println("What do you want to do with this question?\n" +
                        "Enter the command number:\n" +
                        "1 - Edit\n" +
                        "2 - Delete\n" +
                        "3 - Cancel\n");
                String SelAction = _screen.input.nextLine().trim();
                if (SelAction.equals("1")) {
                    if (editing_selected_question(GetQ.get(QArrID))) {
                        System.out.println("The question has been updated successfully!");
                        return true;
                    } else {
                        return false;
                    }
                } else if (SelAction.equals("2")) {
                    // delete asks for its own confirmation, so deleting needs two separate answers
                    // of 1.
                    if (!delete(GetQ.get(QArrID).get("id")))
                        return false;
                    System.out.println("The question has been deleted successfully!");
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return false;
            }
        }
    return false;
    }

    @Override
    public boolean delete(String id) throws SQLException, ParseException {
        // Deletes by primary key after confirmation, with id passed as received and tagged %_int.
        // SQL and parse errors propagate to the caller instead of being printed here.
        System.out.println("Are you sure you want to delete this question permanently?\n" +
                "For Yes enter 1 | to Cancel enter any key...\n"
        );
        if (_screen.input.nextLine().trim().equals("1")) {
            System.out.println("Processing...");
            if (_db.current == null || _db.current.isClosed())
                _db.connect();
            String Sql = "delete from "+ db.tbl_ques + " where id=?";
            _db.exe_prep(Sql, new String[]{id + "%_int"}, true);
            _db.close();
            return true;
        }
        return false;
    }

    /**
     * Empties the whole questions table with TRUNCATE after the answer 1. SQL errors are printed
     * and return false, while a ParseException is rethrown wrapped in a RuntimeException.
     */
    public boolean delete_all(){
        try {
            System.out.println("Warning: You going to delete the all questions in the database permanently "+
                    "and you will be not able to restore it.\n"+
                    "Are you sure you want to continue?\n"+
                    "Yes enter 1 | No enter 2\n"
            );
            String Conf = _screen.input.nextLine();
            if(Conf.trim().equals("1")){
                if(_db.current == null || _db.current.isClosed())
                    _db.connect();
                String Sql = "TRUNCATE TABLE "+db.tbl_ques;
                // This exe_prep overload takes no parameter array because the statement has no
                // placeholders.
                _db.exe_prep(Sql, true);
                return true;
            }else
                return false;
        }  catch (SQLException e) {
            System.out.println(e.getMessage());
            return false;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Convert the questions list to the string list.
     * @return questions list as a string.
     */
    @Override
    public String display() throws SQLException, ParseException {
        // Reads without printing and builds the text by concatenation. Entries are numbered from 1
        // by position, independent of the database id.
        ArrayList<HashMap<String,String>> GetQues = list_questions(false);
        // An empty table yields this fixed message rather than an empty string.
        if(GetQues.size() <= 0){
            return "Question list is empty!";
        }
        String QList = "";
        int Count = 0;
        for (HashMap<String , String> Q : GetQues){
            Count++;
            QList+="======= "+Count+" ========";
            QList+="\r\n";
            QList+="ID: "+Q.get("id");
            QList+="\r\n";
            QList+="Question: "+Q.get("ques");
            QList+="\r\n";
            QList+="Solution: "+Q.get("solu");
            QList+="\r\n";
            QList+="Is hide? : "+Q.get("hide");
            QList+="\r\n";
            QList+="================";
        }
        // Reached only after a non-empty list was rendered; the empty-list return above leaves the
        // connection as it was.
        _db.close();
        return QList;
    }
}
