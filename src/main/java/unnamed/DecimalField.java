/*
 * Restricts a Swing text field to a decimal number: an optional leading sign, digits with one dot,
 * one exponent letter and an optional exponent sign. The field listens to its own key, caret and
 * focus events. keyPressed handles backspace, delete and navigation keys, and keyTyped accepts or
 * consumes each printable character. Both read and update shared flags and indices that record
 * which single-use characters are present and where, so later keystrokes can be checked against
 * them. reset clears this state when the text empties or a selection is deleted, and
 * getDoubleValue converts the text with parseNumber.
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
 * @class DecimalField
 * DecimalField extends JTextField and only accepts real numbers in decimal format.
*/

public final class DecimalField extends JTextField implements FocusListener, KeyListener, CaretListener {
  /**
   * One flag per character that may occur at most once; keyTyped sets a flag when it accepts that
   * character and refuses a second one while the flag is set, and the deletion paths clear it
   * again.
   */
  private boolean dotTyped = false, exponentTyped = false, signTyped = false, exponentSignTyped = false;

  /**
   * When true, keyTyped consumes both '-' and '+', whether at the start or after an exponent
   * letter.
   */
  private boolean rejectSign = false;

  /**
   * pendingUpdate marks that keyTyped accepted a character whose insertion may shift the stored
   * indices; deleting is set by keyPressed for backspace and delete so the matching typed event,
   * whose character is not a number character, is let through instead of refused.
   */
  private boolean pendingUpdate = false, invalid = false, deleting = false;
  
  /**
   * Positions of the dot, exponent letter, leading sign and exponent sign in the text; they move
   * by one whenever a character is inserted or removed before them.
   */
  private int dotIndex = 0, exponentIndex = 0, signIndex = 0, exponentSignIndex = 0;
  
  /**
   * Default constructor
   */
  public DecimalField() {
    super();
    // Registering for its own events routes every keystroke through keyPressed and keyTyped before
    // the text changes.
    addKeyListener(this);
    addCaretListener(this);
    addFocusListener(this);
  }
  
  /**
   * Constructor
   * 
   * @param columns the number of columns
  */
  public DecimalField(int columns) {
    super();
    setColumns(columns);
    addKeyListener(this);
    addCaretListener(this);
    addFocusListener(this);
  }
  
  /**
   * Parses a string to double precision
   * 
   * @param input the input string
   * @return the double precision value
  */
  private double parseNumber(String input) {
    // Scans by hand: leading whitespace, an optional sign, then digits with at most one dot and an
    // optional exponent. For example "-2.5e2" gives sign -1, digits 25, divisor 10 and exponent 2,
    // so -25 / 10 * 100 = -250; empty text returns 0.
    double result = 0;
    double afterDecimalMultiple = 1;
    int signFactor = 1;
    int i = 0;
    boolean afterDecimal = false;
    
    while (i < input.length() && Character.isWhitespace(input.charAt(i)))
      i++;
    
    if ( (i < input.length()) && (input.charAt(i) == '-')) {
      signFactor = -1;
      i++;
    } else if ( (i < input.length()) && (input.charAt(i) == '+'))
      i++;
    
    while ( (i < input.length()) && ('0' <= (int) input.charAt(i) && (int) input.charAt(i) <= '9' || input.charAt(i) == 'e' || input.charAt(i) == 'E' || input.charAt(i) == '.'))
    {
      char curChar = input.charAt(i);
      
      if ('0' <= (int) curChar && (int) curChar <= '9') {
        // All digits build one whole number, and each digit after the dot multiplies the divisor
        // by ten, so the value is divided once. For example, "1.25" gives 125 / 100.
        result = result * 10 + curChar - '0';
        if (afterDecimal)
          afterDecimalMultiple *= 10.0;
      } else {
        if (curChar == '.') {
          if (!afterDecimal) {
            afterDecimal = true;
          } else {
            // A second dot ends the number and the value read so far is returned, so "1.2.3" gives
            // 1.2.
            return signFactor * result / afterDecimalMultiple;
          }
        } else if (curChar == 'e' || curChar == 'E') {
          long exponentNumber = 0;
          int exponentFactor = 1;
          // The exponent is read from everything after the letter, with its own whitespace and
          // sign handling, and the method returns from this branch.
          String remSubString = input.substring(i + 1);
          int j = 0;
          
          while (j < remSubString.length() && Character.isWhitespace(remSubString.charAt(j)))
            j++;
          
          if ( (j < remSubString.length()) && (remSubString.charAt(j) == '-')) {
            exponentFactor = -1;
            j++;
          } else if ( (j < remSubString.length()) && (remSubString.charAt(j) == '+'))
            j++;
          
          while (true) {
            if (j < remSubString.length()) {
              char curExpDigit = remSubString.charAt(j);
              if ('0' <= (int) curExpDigit && (int) curExpDigit < ':') {
                exponentNumber = 10 * exponentNumber + ( (int) curExpDigit - '0');
                j++;
              } else {
                // an invalid exponent counts as zero
                invalid = true;
                exponentNumber = 0;
                break;
              }
            } else {
              break;
            }
          }
          // For "3e-2" the digits give 2, the factor makes it -2, and the result is 3 * 0.01; the
          // exponent is cast to int for Math.pow.
          exponentNumber *= exponentFactor;
          return signFactor * result / afterDecimalMultiple * Math.pow(10, (int) exponentNumber);
        } else {
          return signFactor * result / afterDecimalMultiple;
        }
      }
      i++;
    }
    // Leaving the loop early means a character other than a digit, dot or exponent letter was met,
    // as in "12a"; the whole value is then 0 and invalid is set.
    if (i < input.length()) {
      invalid = true;
      return 0;
    }
    return signFactor * result / afterDecimalMultiple;
  }
  
  /**
   * Handles caret updates
   * 
   * @param caretEvent the caret event
  */
  @Override
  public final void caretUpdate(CaretEvent caretEvent) {
	// A selection that starts after position 0 is widened to the whole text. The delete handlers
	// reset all state on a selected delete, and widening makes that delete take the full text. The
	// selectAll call fires this listener again, but the selection then starts at 0, so it stops
	// there.
	StringBuilder s = new StringBuilder(getText());
    if (getSelectionStart() != getSelectionEnd() && getSelectionStart() != 0 && getSelectionStart() < getSelectionEnd())
      selectAll();
    // With the text empty there is nothing left to track, so all flags and indices return to their
    // start values.
    if (s.length() == 0)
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
   * @param keyEvent event
  */
  private void handleExponent(KeyEvent keyEvent) {
    // Removing the exponent letter is refused while an exponent sign follows it, since "1e-5"
    // would become "1-5"; otherwise the exponent slot is freed so a new letter can be typed.
    if (!exponentSignTyped) {
      exponentTyped = false;
      exponentIndex = 0;
    } else {
      rejectKey(keyEvent);
    }
  }
  
  /**
   * Rejects key events
   * 
   * @param keyEvent key event
  */
  private void rejectKey(KeyEvent keyEvent) {
    // Consuming the event keeps the text component from acting on the key, and the beep signals
    // the refusal; deleting is cleared so the next typed event is judged on its own.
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
   * Returns the double precision value
   * 
   * @return the double precision value
  */
  public final double getDoubleValue() {
    // Text that parseNumber cannot read, such as "1x", yields 0.
    return parseNumber(new StringBuilder(getText()).toString());
  }
  
  /**
   * Handles key pressed events
   * 
   * @param keyEvent the key event
  */
  @Override
  public final void keyPressed(KeyEvent keyEvent) {
	// Runs before keyTyped. A key whose character is not a digit, dot, e, E, '-' or '+' is refused
	// unless its code is backspace (8), delete (127), shift (16), end (35), left (37), right (39)
	// or home (36). Allowed keys are handled below and the method returns; number characters are
	// left to keyTyped.
	char c = keyEvent.getKeyChar();
    int i = keyEvent.getKeyCode();
    
    if (!('0' <= (int) c && (int) c <= '9') && !((int) c == 46) && !((int) c == 101) && !((int) c == 69) && !((int) c == '-') && !((int) c == '+')) {
      if (i != 8 && i != 127 && i != 16 && i != 35 && i != 37 && i != 39 && i != 36) {
        rejectKey(keyEvent);
        return;
      }
      switch (i) {
        case 8:
          // Backspace removes the character before the caret, so the checks look at caret - 1; at
          // position 0 there is nothing to remove.
          StringBuilder s = new StringBuilder(getText());
          deleting = true;
          if (getCaretPosition() == 0)
            rejectKey(keyEvent);
          else if (getSelectionStart() != getSelectionEnd())
            reset();
          else if (getCaretPosition() > 0)
            if ('0' <= (int) s.charAt(getCaretPosition() - 1) && (int) s.charAt(getCaretPosition() - 1) <= '9') {
              // This refuses to remove the only digit between a sign or dot and the exponent
              // letter. For "1.5e3" with the caret at 3, dotIndex 1 equals 3 - 2 and exponentIndex
              // equals 3, so deleting '5' is blocked. Otherwise, markers after the removed digit
              // move one place left.
              if ( (s.length() > getCaretPosition()) && ( (signIndex == (getCaretPosition() - 2)) || (dotIndex == (getCaretPosition() - 2))) && (exponentIndex == getCaretPosition()))
                rejectKey(keyEvent);
              else if (s.length() > 0 && getCaretPosition() < s.length()) {
                if (getCaretPosition() < dotIndex || s.charAt(getCaretPosition()) == '.')
                  dotIndex--;
                if (getCaretPosition() < exponentIndex || s.charAt(getCaretPosition()) == 'e' || s.charAt(getCaretPosition()) == 'E') {
                  exponentIndex--;
                  if (exponentSignTyped)
                    exponentSignIndex--;
                }
              }
            } else
            switch ((int) s.charAt(getCaretPosition() - 1)) {
              // A removed dot, exponent letter or sign frees its slot so that character can be
              // typed again.
              case 46:
                resetDot();
                break;
              case 101:
              case 69:
                handleExponent(keyEvent);
                break;
              case 45:
              case 43:
                handleSign();
                break;
            }
          if (getCaretPosition() == s.length() && getCaretPosition() == 0)
            reset();
          // Removing a leading sign at position 0 moves every later marker one place left.
          if (getCaretPosition() != 0 && (s.charAt(0) == '-' || s.charAt(0) == '+') && getCaretPosition() == 1) {
            if (dotTyped)
              dotIndex--;
            if (exponentTyped) {
              exponentIndex--;
              if (exponentSignTyped)
                exponentSignIndex--;
            }
          }
          break;
        case 127:
          // Delete removes the character at the caret, so the checks look at the caret itself; at
          // the end of the text there is nothing to remove.
          s = new StringBuilder(getText());
          deleting = true;
          if (getCaretPosition() == s.length()) {
            rejectKey(keyEvent);
            break;
          }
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
          // Deleting the leading sign from position 0 lets a new sign be typed there.
          if (getCaretPosition() == 0 && (s.charAt(getCaretPosition()) == '+' || s.charAt(getCaretPosition()) == '-'))
            signTyped = false;
          // A marker after the caret moves one place left when a character before it is removed.
          if (getCaretPosition() < dotIndex) {
            if (dotTyped)
              dotIndex--;
            else
              rejectKey(keyEvent);
          }
          if (getCaretPosition() < exponentIndex) {
            if (exponentTyped) {
              exponentIndex--;
              if (exponentSignTyped)
                exponentSignIndex--;
            } else
              rejectKey(keyEvent);
            break;
          }
          break;
        case 39:
          break;
        case 37:
          break;
        case 16:
          break;
        case 36:
          // Home places the caret at the start; shift, end and the arrow keys pass through
          // unchanged.
          setCaretPosition(0);
          break;
      }
      return;
    }
    if (!('0' <= (int) c && (int) c <= '9') && !((int) c == 46) && !((int) c == 101) && !((int) c == 69) && !((int) c == '-') && !((int) c == '+'))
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
    // Listeners run before the text component inserts the typed character. So getText holds the
    // old text, the caret is the insertion point, and consuming the event in rejectKey keeps the
    // character out.
    char c = keyEvent.getKeyChar();
    
    if (('0' <= (int) c && (int) c <= '9') || ((int) c == 46) || ((int) c == 101) || ((int) c == 69) || ((int) c == '-') || ((int) c == '+')) {
      if ('0' <= (int) c && (int) c <= '9') {
        pendingUpdate = true;
      } else
        switch ((int) c) {
          case 46:
            // A dot is allowed once, and only before the exponent letter when one is present.
            if (!dotTyped && (exponentIndex > getCaretPosition() || !exponentTyped)) {
              dotTyped = true;
              dotIndex = getCaretPosition();
              pendingUpdate = true;
            } else
              rejectKey(keyEvent);
            break;
          case 101:
          case 69:
            StringBuilder s = new StringBuilder(getText());
            // An exponent letter needs a digit right before it and must come after the dot. So 'e'
            // after "1." is refused, while "1.5" followed by 'e' is accepted.
            if (!exponentTyped && getCaretPosition() > 0 && '0' <= (int) s.charAt(getCaretPosition() - 1) && (int) s.charAt(getCaretPosition() - 1) <= '9' && dotIndex < getCaretPosition()) {
              exponentTyped = true;
              exponentIndex = getCaretPosition();
              pendingUpdate = true;
            } else
              rejectKey(keyEvent);
            break;
          case 45:
          case 43:
            if (rejectSign) {
              rejectKey(keyEvent);
              break;
            }
            s = new StringBuilder(getText());
            // A sign goes either at position 0 as the leading sign or right after an exponent
            // letter, each at most once.
            if (!signTyped && getCaretPosition() == 0) {
              signTyped = true;
              signIndex = getCaretPosition();
              pendingUpdate = true;
            } else if (!exponentSignTyped && getCaretPosition() > 1 && (s.charAt(getCaretPosition() - 1) == 'e' || s.charAt(getCaretPosition() - 1) == 'E')) {
              exponentSignTyped = true;
              exponentSignIndex = getCaretPosition();
              pendingUpdate = true;
            } else
              rejectKey(keyEvent);
            break;
          default:
            rejectKey(keyEvent);
        }
    } else if (deleting)
      deleting = false;
    else
      rejectKey(keyEvent);
    // Inserting at the caret shifts any marker at or after it one place right: with "12.5" and
    // dotIndex 2, typing a digit at position 0 moves dotIndex to 3. At the end of the text nothing
    // follows the caret, so no marker moves.
    if (pendingUpdate) {
      StringBuilder s = new StringBuilder(getText());
      if ( (s.length() > 0) && getCaretPosition() < s.length()) {
        if (getCaretPosition() < dotIndex || s.charAt(getCaretPosition()) == '.')
          dotIndex++;
        if (getCaretPosition() < exponentIndex || s.charAt(getCaretPosition()) == 'e' || s.charAt(getCaretPosition()) == 'E') {
          exponentIndex++;
          if (exponentSignTyped)
            exponentSignIndex++;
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
    // Returns the flags and indices to their state for an empty field; it is called when the text
    // empties or a selected range is deleted.
    dotTyped = false;
    dotIndex = 0;
    exponentTyped = false;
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
	  // Takes effect on the next typed sign; signs already in the text stay.
	  this.rejectSign = rejectSign;
  }
  
  /**
   * Handles signs.
  */
  private void handleSign() {
    // For backspace the caret sits right after the removed sign, and for delete it sits on it. So
    // a caret at 0 or 1 means the leading sign, and anything further means the exponent sign.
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
