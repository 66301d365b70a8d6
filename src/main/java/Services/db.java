/*
 * Holds table and column names as protected constants so classes in the Services package can build
 * SQL from them. questions uses tbl_ques, ques_ques, ques_solution and ques_hide when it inserts
 * and deletes. Nothing here opens a connection or keeps state, and an abstract class cannot be
 * instantiated.
 */
package Services;

abstract class db {
    protected static final String tbl_users = "users";
    protected static final String tbl_results = "results";
    protected static final String tbl_ques = "questions";

    // users table
    protected static final String users_id = "id";
    protected static final String users_name = "f_name";
    protected static final String users_email = "email";
    protected static final String users_roles_id = "roles_id";
    protected static final String users_access_key = "access_key";
    // questions table
    protected static final String ques_id = "id";
    protected static final String ques_ques = "question";
    protected static final String ques_solution = "solution";
    protected static final String ques_hide = "hide";
    // results table
    protected static final String results_id = "id";
    protected static final String results_true_ans = "true_ans_count";
    protected static final String results_false_ans = "false_ans_count";
    /**
     * score_prec receives the rounded percentage that exam.start_exam computes, not the count of
     * correct answers.
     */
    protected static final String results_score = "score_prec";
    protected static final String results_date = "date";
    protected static final String results_id_user = "id_user";
}
