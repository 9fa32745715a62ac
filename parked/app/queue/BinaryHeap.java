/*
 * Keeps HeapNode objects in an array-backed binary min-heap ordered by their compareTo, where each
 * node records its own array slot in index and is tied to this heap through setHeap. add appends
 * at the end and calls siftUp. removeAt fills the gap with the last node and moves that node up or
 * down. Both rely on swap to keep every node's index equal to its array position. The node count
 * lives in a volatile field that every method reads and writes through sizeUpdater.
 */
package app.queue;

import app.coroutines.Heap;
import app.coroutines.HeapNode;
import app.neo.util.TimetableUtils;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {

    // The updater finds the size field by its name.
    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size$volatile");

    /**
     * Backing array, created with four slots on the first add and doubled when full; only the
     * first size entries hold nodes, and slots freed by removeAt are set to null.
     */
    public HeapNode[] items;
    /**
     * Number of stored nodes, so slot size - 1 holds the last leaf.
     */
    private volatile int _size$volatile;

    /**
     * Links node to this heap, grows the array if it is full, puts the node at position size and
     * sifts it up. Example: with capacity 4 and size 4 the array is copied to length 8, and the
     * node lands in slot 4.
     */
    public final void add(HeapNode node) {
        HeapNode[] items;

        node.setHeap((Heap) this);
        items = this.items;
        if (items == null) {
            items = new HeapNode[4];
            this.items = items;
        } else if (sizeUpdater.get(this) >= items.length) {
            Object[] copyOf = Arrays.copyOf(items, sizeUpdater.get(this) * 2);
            TimetableUtils.requireNotNullNamed(copyOf, "copyOf(...)");
            items = (HeapNode[]) copyOf;
            this.items = items;
        }
        // The old size is read before the increment, so the new node takes the first free slot;
        // siftUp may then move it toward the root.
        int sizeValue = sizeUpdater.get(this);
        sizeUpdater.set(this, sizeValue + 1);
        items[sizeValue] = node;
        node.index = sizeValue;
        siftUp(sizeValue);
    }

    /**
     * Removes and returns the node at index, which must be below the current size; the node is
     * detached with a null heap and index -1, and its slot is cleared. Example: with size 5,
     * removing index 1 brings in the node from slot 4, which then rises if it is smaller than the
     * node in slot 0, or else sinks toward its smaller child.
     */
    public final HeapNode removeAt(int index) {
        HeapNode[] items = this.items;
        TimetableUtils.checkNotNull(items);

        // The size is decremented first so that it names the last slot, which is both the swap
        // source and the place the removed node ends up.
        sizeUpdater.set(this,sizeUpdater.get(this) - 1);
        // When index equals the new size the node was already last, so no reordering is needed.
        if (index < sizeUpdater.get(this)) {
            // Move the last node into the gap, then restore the heap order upward or downward.
            swap(index, sizeUpdater.get(this));
            int parent = (index - 1) / 2;
            boolean movedUp = false;
            if (index > 0) {
                HeapNode current = items[index];
                TimetableUtils.checkNotNull(current);
                HeapNode parentNode = items[parent];
                TimetableUtils.checkNotNull(parentNode);
                if (current.compareTo(parentNode) < 0) {
                    swap(index, parent);
                    siftUp(parent);
                    movedUp = true;
                }
            }
            // At each level the smaller of the two children is picked, and the moved node is
            // swapped down while it compares greater; the loop stops at a leaf or when order
            // holds.
            if (!movedUp) {
                while (true) {
                    int child = (2 * index) + 1;
                    if (child >= sizeUpdater.get(this)) {
                        break;
                    }
                    HeapNode[] heapItems = this.items;
                    TimetableUtils.checkNotNull(heapItems);
                    int right = child + 1;
                    if (right < sizeUpdater.get(this)) {
                        HeapNode rightNode = heapItems[right];
                        TimetableUtils.checkNotNull(rightNode);
                        HeapNode leftNode = heapItems[child];
                        TimetableUtils.checkNotNull(leftNode);
                        if (rightNode.compareTo(leftNode) < 0) {
                            child = right;
                        }
                    }
                    HeapNode node = heapItems[index];
                    TimetableUtils.checkNotNull(node);
                    HeapNode childNode = heapItems[child];
                    TimetableUtils.checkNotNull(childNode);
                    if (node.compareTo(childNode) > 0) {
                        swap(index, child);
                        index = child;
                    } else {
                        break;
                    }
                }
            }
        }
        // After the swap the removed node sits in the slot just past the new size.
        HeapNode removed = items[sizeUpdater.get(this)];
        TimetableUtils.checkNotNull(removed);
        removed.setHeap(null);
        removed.index = -1;
        items[sizeUpdater.get(this)] = null;
        return removed;
    }

    /**
     * Swaps the node at index with its parent while the parent compares strictly greater, so equal
     * keys stop the climb; index 0 is the root and ends the loop. Example: index 5 has parent (5 -
     * 1) / 2 = 2.
     */
    public final void siftUp(int index) {
        while (index > 0) {
            HeapNode[] items = this.items;
            TimetableUtils.checkNotNull(items);
            int parent = (index - 1) / 2;
            HeapNode parentNode = items[parent];
            TimetableUtils.checkNotNull(parentNode);
            HeapNode node = items[index];
            TimetableUtils.checkNotNull(node);
            if (parentNode.compareTo(node) <= 0) {
                return;
            }
            swap(index, parent);
            index = parent;
        }
    }

    /**
     * Exchanges two slots and rewrites both nodes' index fields so positions stay in step with the
     * array; both slots must hold nodes.
     */
    public final void swap(int i, int j) {
        HeapNode[] items = this.items;
        TimetableUtils.checkNotNull(items);
        HeapNode jNode = items[j];
        TimetableUtils.checkNotNull(jNode);
        HeapNode iNode = items[i];
        TimetableUtils.checkNotNull(iNode);
        items[i] = jNode;
        items[j] = iNode;
        jNode.index = i;
        iNode.index = j;
    }
}
