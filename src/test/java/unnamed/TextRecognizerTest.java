package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * Renders labels with CharModel.draw into blobs and checks what TextRecognizer reads from them.
 * The recognised symbol must equal the drawn text, and its position must lie within one pixel of
 * the centre of the first blob's bounding box. Grouping blobs by distance and an empty blob list
 * are covered as well.
 */
class TextRecognizerTest {
	@Test
	void drawnLabelsAreReadBackAtTheirFirstLetter() {
		for (String label : new String[] { "OH", "NH2", "CO2H", "Cl" }) {
			ArrayList<Blob> blobs = CharModel.draw(label, new Font(Font.SANS_SERIF, Font.PLAIN, 40));
			TextRecognizer recognizer = new TextRecognizer(blobs);
			recognizer.recognize();
			EditorAtom result = recognizer.getResult();
			assertEquals(label, result.getSymbol());
			ArrayList<Blob> first = new ArrayList<Blob>();
			first.add(blobs.get(0));
			java.awt.geom.Rectangle2D box = new ComponentGroup(first).boundingBox();
			// For a label such as OH, the expected position is the middle of the O, not of the
			// whole label.
			assertEquals(box.getCenterX(), result.getPosition().x, 1);
			assertEquals(box.getCenterY(), result.getPosition().y, 1);
		}
	}

	@Test
	void aSansSerifLAfterACapitalReadsAsL() {
		// the l of Cl is the bar of an I, as tall as the C where an I stops short of it
		for (int size : new int[] { 24, 64 }) {
			TextRecognizer recognizer = new TextRecognizer(CharModel.draw("Cl", new Font(Font.SANS_SERIF, Font.PLAIN, size)));
			recognizer.recognize();
			assertEquals("Cl", recognizer.getResult().getSymbol(), size + " px");
		}
		TextRecognizer iodine = new TextRecognizer(CharModel.draw("CI", new Font(Font.SANS_SERIF, Font.PLAIN, 40)));
		iodine.recognize();
		assertEquals("CI", iodine.getResult().getSymbol());
	}

	@Test
	void blobsGroupByDistanceAndNoBlobsReadAsEmpty() {
		ArrayList<Blob> blobs = CharModel.draw("O  H", new Font(Font.SANS_SERIF, Font.PLAIN, 40));
		// The gap in "O  H" lies between the two thresholds: at 5 the blobs split into two groups,
		// and at 100 they merge into one.
		assertEquals(2, new ComponentGroup(blobs).groupByDistance(5f).size());
		assertEquals(1, new ComponentGroup(blobs).groupByDistance(100f).size());
		// A recognizer given no blobs still produces a result, with an empty symbol.
		TextRecognizer empty = new TextRecognizer(new ArrayList());
		empty.recognize();
		assertEquals("", empty.getResult().getSymbol());
	}
}
