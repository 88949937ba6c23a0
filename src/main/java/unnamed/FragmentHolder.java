package unnamed;

import java.util.ArrayList;

public final class FragmentHolder {
    private final ArrayList items;
    final ArrayList entries = new ArrayList();
    private RingSystem index;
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
     * The index is built once from the items on first call and later item changes do not rebuild
     * it; null items give null.
     */
    public final RingSystem getIndex() {
        if(this.index == null && this.items != null) {
            this.index = new RingSystem(this.items);
        }

        return this.index;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void markDirty(boolean value) {
        // The argument is ignored; every call sets the flag to true.
        this.dirty = true;
    }
}
