package unnamed;

/**
 * The distance matrix builder under the name the superpendentic index uses.
 */
public final class DistanceMatrixBuilder extends MatrixBuilder {
}
