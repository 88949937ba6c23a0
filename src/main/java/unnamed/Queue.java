/*
 * Wraps an ArrayDeque as a first-in, first-out queue: offer appends at the tail and remove takes
 * from the head.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A first-in, first-out queue of objects.
 */
public final class Queue {
	private final ArrayDeque<Object> items = new ArrayDeque<Object>();

	public final void offer(final Object item) {
		items.addLast(item);
	}

	public final Object remove() {
		// removeFirst throws NoSuchElementException when the queue is empty, so check isEmpty
		// first.
		return items.removeFirst();
	}

	public final boolean isEmpty() {
		return items.isEmpty();
	}
}
