/*
 * Matches any bond that belongs to at least one ring and rejects other objects; its text form is
 * "@" and its weight is 0.
 */
package unnamed;

public final class RingMembershipMatcher extends Matcher
{
    @Override
    public final boolean matches(final Annotatable annotatable) {
        return annotatable instanceof Bond && !((Bond)annotatable).getRings().isEmpty();
    }
    
    @Override
    public final int getWeight() {
        return 0;
    }
    
    @Override
    public final String toString() {
        return "@";
    }
}
