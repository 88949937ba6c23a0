/*
 * Matches bonds whose order value is exactly equal (float ==) to the stored value, so 1.5 matches
 * only bonds with that value. Its text form is Float.toString, for example "2.0".
 */
package unnamed;

public final class ValueMatcher extends Matcher
{
    private final float value;
    
    public ValueMatcher(final float value) {
        this.value = value;
    }
    
    @Override
    public final boolean matches(final Annotatable annotatable) {
        if (!(annotatable instanceof Bond)) {
            return false;
        }
        return this.value == ((Bond)annotatable).getOrder().getValue();
    }
    
    @Override
    public final int getWeight() {
        return 0;
    }
    
    @Override
    public final String toString() {
        return Float.toString(this.value);
    }
}
