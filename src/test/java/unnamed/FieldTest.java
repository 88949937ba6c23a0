package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class FieldTest {
	private static KeyEvent typed(javax.swing.JTextField field, char c) {
		return new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
	}

	@Test
	void decimalFieldReadsValuesAndRejectsJunk() {
		DecimalField field = new DecimalField(8);
		field.setText("-1.5e2");
		assertEquals(-150.0, field.getDoubleValue(), 1e-9);
		field.setText("");
		assertEquals(0.0, field.getDoubleValue());
		field.setText("12abc");
		assertEquals(0.0, field.getDoubleValue());
		KeyEvent letter = typed(field, 'x');
		field.keyTyped(letter);
		assertTrue(letter.isConsumed());
	}

	@Test
	void integerFieldReadsValuesAndRejectsJunk() {
		IntegerField field = new IntegerField(4);
		field.setText("+12");
		assertEquals(12, field.getIntValue());
		field.setText("");
		assertEquals(0, field.getIntValue());
		field.setText("1x");
		assertThrows(NumberFormatException.class, field::getIntValue);
		KeyEvent dot = typed(field, '.');
		field.keyTyped(dot);
		assertTrue(dot.isConsumed());
	}
}
