/*
 * Matches a bond when it is flagged aromatic or delocalized, and rejects anything that is not a
 * Bond; its text form is ":" and its weight is 0.
 */
package unnamed;

public final class AromaticBondMatcher extends Matcher
{
    @Override
    public final boolean matches(final Annotatable annotatable) {
        if (!(annotatable instanceof Bond)) {
            return false;
        }
        final Bond bond = (Bond)annotatable;
        return bond.isAromatic() || bond.isDelocalized();
    }
    
    @Override
    public final int getWeight() {
        return 0;
    }
    
    @Override
    public final String toString() {
        return ":";
    }
}
