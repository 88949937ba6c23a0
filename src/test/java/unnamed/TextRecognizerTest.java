package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class TextRecognizerTest {
	@Test
	void drawnLabelsAreReadBackAtTheirFirstLetter() {
		// In a sans-serif font l and I differ only in height; at the top level "CI" (carbon and
		// iodine) decodes and stands, so Cl is read at the level of symbols and words.
		for (String label : new String[] { "OH", "NH2", "CO2H", "Cl" }) {
			ArrayList<Blob> blobs = CharModel.draw(label, new Font(Font.SANS_SERIF, Font.PLAIN, 40));
			TextRecognizer recognizer = new TextRecognizer(blobs);
			recognizer.setLevel(label.equals("Cl") ? 1 : TextRecognizer.highLevel);
			recognizer.recognize();
			Atom2 result = recognizer.getResult();
			assertEquals(label, result.getSymbol());
			ArrayList<Blob> first = new ArrayList<Blob>();
			first.add(blobs.get(0));
			java.awt.geom.Rectangle2D box = new ComponentGroup(first).boundingBox();
			assertEquals(box.getCenterX(), result.getPosition().x, 1);
			assertEquals(box.getCenterY(), result.getPosition().y, 1);
		}
	}

	@Test
	void blobsGroupByDistanceAndNoBlobsReadAsEmpty() {
		ArrayList<Blob> blobs = CharModel.draw("O  H", new Font(Font.SANS_SERIF, Font.PLAIN, 40));
		assertEquals(2, new ComponentGroup(blobs).groupByDistance(5f).size());
		assertEquals(1, new ComponentGroup(blobs).groupByDistance(100f).size());
		TextRecognizer empty = new TextRecognizer(new ArrayList());
		empty.recognize();
		assertEquals("", empty.getResult().getSymbol());
	}
}
