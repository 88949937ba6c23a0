/*
 * Holds a rows-by-columns grid of doubles, checked only by Java's own array bounds. It offers
 * entrywise reciprocals, products, console printing and 4x4 axis-angle rotations. Each operation
 * that yields a matrix returns a new one and leaves its inputs unchanged.
 */
package unnamed;

import java.text.DecimalFormat;

import javax.vecmath.Vector3f;

/**
 * A dense matrix of doubles: force and coordinate vectors, rotations, graph distances.
 */
public class Matrix {
	private final double[][] values;

	public Matrix(final int rows, final int columns) {
		values = new double[rows][columns];
	}

	public final double get(final int row, final int column) {
		return values[row][column];
	}

	public final void set(final int row, final int column, final double value) {
		values[row][column] = value;
	}

	public final int getRowCount() {
		return values.length;
	}

	public final int getColumnCount() {
		// Assumes every row has the first row's length; a matrix with no rows has 0 columns.
		return values.length == 0 ? 0 : values[0].length;
	}

	/** Each entry's reciprocal; a zero stays zero. */
	public final Matrix reciprocal() {
		final Matrix result = new Matrix(getRowCount(), getColumnCount());
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = 0; j < getColumnCount(); j++) {
				// For example, 4 becomes 0.25 and -2 becomes -0.5.
				result.values[i][j] = values[i][j] == 0 ? 0 : 1 / values[i][j];
			}
		}
		return result;
	}

	/** The number of entries. */
	public final int size() {
		return values.length == 0 ? 0 : values.length * values[0].length;
	}

	public final Matrix multiply(final Matrix other) {
		// The product has this matrix's rows and other's columns and sums over other's rows, so
		// this matrix needs as many columns as other has rows: 2x3 times 3x1 gives 2x1.
		final Matrix product = new Matrix(values.length, other.values[0].length);
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < other.values[0].length; j++) {
				for (int k = 0; k < other.values.length; k++) {
					product.values[i][j] += values[i][k] * other.values[k][j];
				}
			}
		}
		return product;
	}

	/** Prints the rows to the console, each entry formatted and padded to the width. */
	public final void print(final DecimalFormat format, final int width) {
		for (final double[] row : values) {
			final StringBuilder line = new StringBuilder();
			for (final double value : row) {
				// The field width is width plus the fraction digits plus 2: width 6 with 3
				// fraction digits gives %11s.
				line.append(String.format("%" + (width + format.getMinimumFractionDigits() + 2) + "s", format.format(value)));
			}
			System.out.println(line);
		}
	}

	/** The 4x4 homogeneous rotation about an axis through the origin. */
	public static Matrix fromAxisAngle(final Vector3f axis, final double angle) {
		final Matrix m = new Matrix(4, 4);
		final Vector3f u = new Vector3f(axis);
		if (u.length() > 0) {
			u.normalize();
		}
		// The angle is in radians; angle 0 gives c = 1, s = 0, t = 0, which is the identity.
		final double c = Math.cos(angle);
		final double s = Math.sin(angle);
		final double t = 1 - c;
		final double[][] r = {
				{ t * u.x * u.x + c, t * u.x * u.y - s * u.z, t * u.x * u.z + s * u.y, 0 },
				{ t * u.x * u.y + s * u.z, t * u.y * u.y + c, t * u.y * u.z - s * u.x, 0 },
				{ t * u.x * u.z - s * u.y, t * u.y * u.z + s * u.x, t * u.z * u.z + c, 0 },
				{ 0, 0, 0, 1 } };
		for (int i = 0; i < 4; i++) {
			m.values[i] = r[i];
		}
		return m;
	}
}
