/*
 * Matches bonds whose order is this exact BondOrder, or every bond when the type is ANY; non-bonds
 * never match. Its text form is the type's own string.
 */
package unnamed;

public final class TypeMatcher extends Matcher
{
    private final BondOrder type;
    
    public TypeMatcher(final BondOrder type) {
        this.type = type;
    }
    
    @Override
    public final boolean matches(final Annotatable annotatable) {
        if (!(annotatable instanceof Bond)) {
            return false;
        }
        return this.type == BondOrder.ANY || ((Bond)annotatable).getOrder() == this.type;
    }
    
    @Override
    public final int getWeight() {
        return 0;
    }
    
    @Override
    public final String toString() {
        return this.type.toString();
    }
}
