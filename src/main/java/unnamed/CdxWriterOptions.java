package unnamed;

/**
 * The write options under the name the template generator uses.
 */
public final class CdxWriterOptions extends WriteOptions {
}
