/*
 * Shared static service instances, so every caller reaches the same session, users, questions and
 * exam objects.
 */
package App;

import Services.exam;
import Services.questions;
import Services.session;
import Services.users;

public class public_obj {
    public static session Ses = new session();
    public static users Users = new users();
    public static questions Ques = new questions();
    public static exam Exam = new exam();
}
