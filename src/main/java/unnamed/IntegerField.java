/*
 * Restricts a Swing text field to an integer with an optional leading sign and converts its text
 * with Integer.valueOf. keyPressed handles backspace, delete and navigation keys. keyTyped accepts
 * digits and one sign at position 0 and consumes everything else. caretUpdate widens partial
 * selections and resets state when the text empties. Dot and exponent state is still kept and
 * updated along the deletion and insertion paths, but no key accepted here records a dot or
 * exponent.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * @class IntegerField
 * IntegerField extends JTextField and only accepts integers.
*/

public final class IntegerField extends JTextField implements FocusListener, KeyListener, CaretListener {
  /**
   * Only signTyped is set by keyTyped here; the deletion paths clear these flags.
   */
  private boolean dotTyped = false, exponentFlag = false, signTyped = false, exponentSignTyped = false;

  /**
   * When true, keyTyped refuses '-' and '+', so only unsigned digit strings can be typed.
   */
  private boolean rejectSign = false;

  /**
   * pendingUpdate marks an accepted insertion that may shift stored indices; deleting lets the
   * typed event that follows a backspace or delete press pass without a beep.
   */
  private boolean pendingUpdate = false, invalid = false, deleting = false;
  
  /**
   * Positions of tracked characters, moved by one as text is inserted or removed before them.
   */
  private int dotIndex = 0, exponentIndex = 0, signIndex = 0, exponentSignIndex = 0;
  
  /**
   * Default constructor
   */
  public IntegerField() {
    super();
    addKeyListener(this);
    addCaretListener(this);
    addFocusListener(this);
  }
  
  /**
   * Constructor
   * 
   * @param columns the number of columns in the area
  */
  public IntegerField(int columns) {
    super();
    setColumns(columns);
    addKeyListener(this);
    addCaretListener(this);
    addFocusListener(this);
  }
  
  /**
   * Handles caret updates
   * 
   * @param caretEvent the caret event
  */
  @Override
  public final void caretUpdate(CaretEvent caretEvent) {
	// A selection starting after position 0 is widened to the whole text, so a selected delete
	// removes everything and the reset in keyPressed matches the empty field.
	StringBuilder text = new StringBuilder(getText());
    if (getSelectionStart() != getSelectionEnd() && getSelectionStart() != 0 && getSelectionStart() < getSelectionEnd())
      selectAll();
    if (text.length() == 0)
      reset();
  }
  
  /**
   * Handles dots
   */
  private void resetDot() {
    dotTyped = false;
    dotIndex = 0;
  }
  
  /**
   * Handles exponents
   * 
   * @param e the key event
  */
  private void handleExponent(KeyEvent e) {
    // Clears the exponent state without any check; the event is not used.
    exponentFlag = false;
    exponentIndex = 0;
  }
  
  /**
   * Rejects key events
   * 
   * @param keyEvent the key event
  */
  private void rejectKey(KeyEvent keyEvent) {
    // Consuming stops the text component from acting on the key; the beep signals the refusal.
    keyEvent.consume();
    keyEvent.consume();
    validate();
    deleting = false;
    Toolkit.getDefaultToolkit().beep();
  }
  
  /**
   * Gained focus
   * 
   * @param focusEvent event
  */
  @Override
  public final void focusGained(FocusEvent focusEvent) {
    // Selecting everything on focus lets the next keystroke replace the whole value.
    selectAll();
  }
  
  /**
   * Lost focus
   * 
   * @param focusEvent event
  */
  @Override
  public final void focusLost(FocusEvent focusEvent) {
  }

  /**
   * Returns the value as an integer
   * 
   * @return the value
  */
  public final int getIntValue() {
	// Empty text counts as 0, and one leading '+' is dropped. Other text that is not a valid int,
	// such as a lone "-" or a value beyond the int range, makes Integer.valueOf throw
	// NumberFormatException, which is not caught here.
	String t = getText();
    
    if (t.length() == 0)
      return 0;
    if (t.startsWith("+"))
    	t = t.substring(1);
    
    return Integer.valueOf(t);
  }
  
  /**
   * Handles key pressed events
   * 
   * @param keyEvent the key event
  */
  @Override
  public final void keyPressed(KeyEvent keyEvent) {
	// Runs before keyTyped. A key whose character is not a digit or sign is refused unless its
	// code is backspace (8), delete (127), shift (16), end (35), left (37), right (39) or home
	// (36).
	char c = keyEvent.getKeyChar();
    int i = keyEvent.getKeyCode();
    
    if (!('0' <= (int) c && (int) c <= '9') && !((int) c == '-') && !((int) c == '+')) {
      if (i != 8 && i != 127 && i != 16 && i != 35 && i != 37 && i != 39 && i != 36) {
        rejectKey(keyEvent);
        return;
      }
      switch (i) {
        case 8:
          StringBuilder s = new StringBuilder(getText());
          deleting = true;
          if (getCaretPosition() == 0)
            rejectKey(keyEvent);
          else if (getSelectionStart() != getSelectionEnd())
            reset();
          else if (getCaretPosition() > 0)
            if ('0' <= (int) s.charAt(getCaretPosition() - 1) && (int) s.charAt(getCaretPosition() - 1) <= '9') {
              // Refuses a backspace that would leave a tracked marker without a digit between it
              // and the sign or dot two places back; otherwise markers after the removed digit
              // shift left.
              if ((s.length() > getCaretPosition()) && ((signIndex == (getCaretPosition() - 2)) || (dotIndex == (getCaretPosition() - 2))) && (exponentIndex == getCaretPosition()))
                rejectKey(keyEvent);
              else if (s.length() > 0 && getCaretPosition() < s.length()) {
                if (getCaretPosition() < dotIndex || s.charAt(getCaretPosition()) == '.')
                  dotIndex--;
                if (getCaretPosition() < exponentIndex || s.charAt(getCaretPosition()) == 'e' || s.charAt(getCaretPosition()) == 'E') {
                  exponentIndex--;
                }
              }
            }
            else
              switch ((int) s.charAt(getCaretPosition() - 1)) {
                // Removing a sign frees its slot so it can be typed again.
                case '-':
                case '+':
                  handleSign();
                  break;
                case '.':
                  resetDot();
                  break;
                case 'e':
                case 'E':
                  handleExponent(keyEvent);
                  break;
              }
          if (getCaretPosition() == s.length() && getCaretPosition() == 0)
            reset();
          break;
        case 127:
          s = new StringBuilder(getText());
          deleting = true;
          if (getCaretPosition() == s.length()) {
            rejectKey(keyEvent);
            break;
          }
          // A selection here covers the whole text after caretUpdate widening, so all state is
          // reset.
          if (getSelectionStart() != getSelectionEnd())
            reset();
          else if (getCaretPosition() >= 0 && (('0' > (int) s.charAt(getCaretPosition())) || ((int) s.charAt(getCaretPosition()) > '9')))
            switch ((int) s.charAt(getCaretPosition())) {
              case '-':
              case '+':
                handleSign();
                break;
              case '.':
                resetDot();
                break;
              case 'e':
              case 'E':
                handleExponent(keyEvent);
                break;
            }
          if (getCaretPosition() == 0 && s.length() == 1)
            reset();
          // Deleting the leading sign at position 0 lets a new sign be typed.
          if (getCaretPosition() == 0 && (s.charAt(getCaretPosition()) == '+' || s.charAt(getCaretPosition()) == '-'))
            signTyped = false;
          // A delete before a stored dot or exponent position is refused instead of shifting that
          // position.
          if (getCaretPosition() < dotIndex)
            rejectKey(keyEvent);
          if (getCaretPosition() < exponentIndex)
            rejectKey(keyEvent);
          break;
        case 39:
          break;
        case 37:
          break;
        case 16:
          break;
        case 36:
          // Home places the caret at the start; the other allowed keys pass through unchanged.
          setCaretPosition(0);
          break;
      }
      return;
    }
    if (!('0' <= (int) c && (int) c <= '9') && !((int) c == '-') && !((int) c == '+'))
      rejectKey(keyEvent);
  }
  
  /**
   * Handles key released events of the key event
   * 
   * @param keyEvent the key event
  */
  @Override
  public final void keyReleased(KeyEvent keyEvent) {
  }
  
  /**
   * Handles key typed events of the key event
   * 
   * @param keyEvent the key event
  */
  @Override
  public final void keyTyped(KeyEvent keyEvent) {
	// Runs before the character is inserted, so getText holds the old text and the caret is the
	// insertion point.
	char c = keyEvent.getKeyChar();
    
    // Only digits and '+' or '-' are candidates. Any other character is refused unless keyPressed
    // flagged a deletion; then the typed event is let through and the flag cleared.
    if (('0' <= (int) c && (int) c <= '9') || ((int) c == '-') || ((int) c == '+')) {
      if ('0' <= (int) c && (int) c <= '9') {
        pendingUpdate = true;
      }
      else
        switch ((int) c) {
          case '-':
          case '+':
            if (rejectSign) {
              rejectKey(keyEvent);
              break;
            }
            // A sign is accepted only once and only at position 0.
            if (!signTyped && getCaretPosition() == 0) {
              signTyped = true;
              signIndex = getCaretPosition();
              pendingUpdate = true;
            }
            else
              rejectKey(keyEvent);
            break;
          default:
            rejectKey(keyEvent);
        }
    }
    else if (deleting)
      deleting = false;
    else
    	rejectKey(keyEvent);
    // Inserting at the caret shifts any marker at or after it one place right; at the end of the
    // text nothing moves.
    if (pendingUpdate) {
      StringBuilder s = new StringBuilder(getText());
      if ((s.length() > 0) && getCaretPosition() < s.length()) {
        if (getCaretPosition() < dotIndex || s.charAt(getCaretPosition()) == '.')
          dotIndex++;
        if (getCaretPosition() < exponentIndex || s.charAt(getCaretPosition()) == 'e' || s.charAt(getCaretPosition()) == 'E') {
          exponentIndex++;
        }
      }
      pendingUpdate = false;
    }
  }

  private boolean initialized = true;
  
  /**
   * Resets
  */
  private void reset() {
    // Returns all flags and indices to their empty-field state.
    dotTyped = false;
    dotIndex = 0;
    exponentFlag = false;
    exponentIndex = 0;
    signTyped = false;
    exponentSignIndex = 0;
    exponentSignTyped = false;
    exponentSignIndex = 0;
    pendingUpdate = false;
    invalid = false;
    deleting = false;
    initialized = true;
  }
  
  /**
   * Sets the reject sign flag
   * 
   * @param rejectSign the reject sign flag
  */
  public final void setRejectSign(boolean rejectSign) {
	  // Takes effect on the next typed sign; existing text is left as it is.
	  this.rejectSign = rejectSign;
  }
  
  /**
   * Handles signs.
  */
  private void handleSign() {
    // The caret is just after or on the removed sign, so a position of 0 or 1 means the leading
    // sign.
    if (getCaretPosition() <= 1) {
      signTyped = false;
      signIndex = 0;
    }
    else {
      exponentSignTyped = false;
      exponentSignIndex = 0;
    }
  }
}
