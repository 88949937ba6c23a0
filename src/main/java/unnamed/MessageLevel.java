package unnamed;

/**
 * The kind of a message dialog: a notice, or a question answered yes or no or with a text.
 */
public enum MessageLevel {
	/**
	 * The two QUESTION levels expect an answer; ERROR and WARNING only inform.
	 */
	ERROR, WARNING, QUESTION_YES_NO, QUESTION_STRING_INPUT
}
