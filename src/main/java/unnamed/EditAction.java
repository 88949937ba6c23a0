package unnamed;

import java.util.ArrayList;

/**
 * An undoable change of the document.
 */
public abstract class EditAction {
	protected final AppContext context;

	protected EditAction(final AppContext context) {
		this.context = context;
	}

	/** Whether applying the edit would change nothing. */
	public boolean hasNoChanges() {
		return false;
	}

	/** Makes the change (again). */
	public abstract void apply();

	/** Takes the change back. */
	public void undo() {
		// Subclasses may override either undo or revert; if they override neither, undo does
		// nothing.
		revert();
	}

	/** Takes the change back; for edits that name it so. */
	public void revert() {
	}

	/** Makes the change the first time. */
	public final void perform() {
		apply();
	}

	/** What the change does, for the Undo and Redo menu items. */
	public abstract String describe();

	/** Performs a change given as code to make it and code to take it back, and records it. */
	public static void record(final AppContext context, final String description, final Runnable change, final Runnable back) {
		final EditAction edit = new EditAction(context) {
			@Override
			public void apply() {
				change.run();
			}

			@Override
			public void revert() {
				back.run();
			}

			@Override
			public String describe() {
				return description;
			}
		};
		// The change runs before it is recorded. If it throws, nothing reaches the undo manager
		// and the document is not marked modified.
		edit.perform();
		context.getUndoManager().addEdit(edit, true);
		context.markModified();
		context.repaint();
	}

	/**
	 * Counts the given lists into words, such as "2 structures and 1 object"; a null list counts
	 * nothing.
	 */
	protected final String describeChanges(final ArrayList atoms, final ArrayList bonds, final ArrayList objects,
			final ArrayList structures, final ArrayList items) {
		final ArrayList<String> parts = new ArrayList<String>();
		// Structures come first whatever the parameter order, so 2 structures, 1 atom and 3 bonds
		// read "2 structures, 1 atom and 3 bonds".
		final ArrayList[] lists = { structures, atoms, bonds, objects, items };
		final String[] nouns = { "structure", "atom", "bond", "object", "item" };
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] != null && !lists[i].isEmpty()) {
				// A size of 1 takes the singular noun; every other count adds an s.
				parts.add(lists[i].size() + " " + nouns[i] + (lists[i].size() == 1 ? "" : "s"));
			}
		}
		if (parts.isEmpty()) {
			return "nothing";
		}
		final String last = parts.remove(parts.size() - 1);
		// A single part stands alone; otherwise the last part is joined with " and ".
		return parts.isEmpty() ? last : String.join(", ", parts) + " and " + last;
	}
}
