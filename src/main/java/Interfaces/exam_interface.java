/*
 * Contract for starting an exam and building a user's report text.
 */
package Interfaces;

public interface exam_interface {
    boolean start_exam();

    String get_report(int user_id);
}
