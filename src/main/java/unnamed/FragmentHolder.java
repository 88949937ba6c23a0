package unnamed;

import java.util.ArrayList;

public final class FragmentHolder {
    private final ArrayList items;
    final ArrayList entries = new ArrayList();
    private RingSystem ringSystem;
    private boolean dirty;

    /**
     * The list is kept as given, not copied, so later changes to it reach this holder.
     */
    public FragmentHolder(ArrayList items) {
        this.items = items;
    }

    public final ArrayList getItems() {
        return this.items;
    }

    public final ArrayList getEntries() {
        return this.entries;
    }

    /**
     * The ring system is built once from the items on first call and later item changes do not
     * rebuild it; null items give null.
     */
    public final RingSystem getRingSystem() {
        if(this.ringSystem == null && this.items != null) {
            this.ringSystem = new RingSystem(this.items);
        }

        return this.ringSystem;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void markDirty(boolean value) {
        // The argument is ignored; every call sets the flag to true.
        this.dirty = true;
    }
}
