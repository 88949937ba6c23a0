/*
 * An atom-to-atom map that also carries the scores AtomMapper writes into it. The copy constructor
 * copies only the entries, so a copy starts with every score at 0 until it is scored again.
 */
package unnamed;

import java.util.HashMap;

public final class ScoredMapping extends HashMap
{
    private float totalScore;
    private float atomScore;
    /**
     * AtomMapper stores its symmetry-distance total here.
     */
    private float bondScore;
    /**
     * Has no setter, so it stays 0 unless another member sets it.
     */
    private float extraScore;
    
    public ScoredMapping() {
    }
    
    public ScoredMapping(final int n) {
        super(1);
    }
    
    public ScoredMapping(final ScoredMapping scoredMapping) {
        super(scoredMapping);
    }
    
    public final float getTotalScore() {
        return this.totalScore;
    }
    
    public final void setTotalScore(final float totalScore) {
        this.totalScore = totalScore;
    }
    
    public final float getAtomScore() {
        return this.atomScore;
    }
    
    public final void setAtomScore(final float atomScore) {
        this.atomScore = atomScore;
    }
    
    public final float getBondScore() {
        return this.bondScore;
    }
    
    public final void setBondScore(final float bondScore) {
        this.bondScore = bondScore;
    }
    
    public final float getExtraScore() {
        return this.extraScore;
    }
}
