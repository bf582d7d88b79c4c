/*
 * Bounded single-producer, single-consumer ring buffer stored in an AtomicReferenceArray, where a
 * null slot means free. offer and poll each advance their own ever-growing AtomicLong index and
 * map it to a slot through mask; the producer stores the element before publishing its index, and
 * the consumer advances its index before freeing the slot. Only one thread may call offer and only
 * one may call poll, since producerLookAhead and each read-then-advance step have no further
 * synchronization.
 */
package app.queue;

import collection.Queue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import util.CapacityUtil;

public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements Queue<E> {
    private static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    final int mask;
    final AtomicLong producerIndex;
    long producerLookAhead;
    final AtomicLong consumerIndex;
    final int lookAheadStep;

    public SpscArrayQueue(int capacity) {
        super(CapacityUtil.roundToPowerOfTwo(capacity));
        // Masking works as modulo only when length() is a power of two: with length 16, mask 15
        // maps index 17 to slot 1.
        this.mask = length() - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();
        // Uses the requested capacity, not the array length: capacity 10 gives step 2, and
        // capacities below 4 give step 0, so every offer repeats the fullness check.
        this.lookAheadStep = Math.min(capacity / 4, maxLookAheadStep);
    }

    int toIndex(long requestIndex) {
        return mask & (int) requestIndex;
    }

    int calcIndex(long index, int mask) {
        return ((int) index) & mask;
    }

    E lvElement(int index) {
        return get(index);
    }

    @Override
    public void clear() {
        while (this.poll() != null || !this.isEmpty()) ;
    }

    void soConsumerIndex(long index) {
        this.consumerIndex.lazySet(index);
    }

    void soElement(int offset, E value) {
        lazySet(offset, value);
    }

    void soProducerIndex(long index) {
        this.producerIndex.lazySet(index);
    }

    @Override
    public boolean isEmpty() {
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override
    public boolean offer(E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        final int mask = this.mask;
        final long producerIndex = this.producerIndex.get();
        int index = calcIndex(producerIndex, mask);
        // Check a slot further ahead so the fullness check is only repeated every lookAheadStep offers
        if (producerIndex >= this.producerLookAhead) {
            final long calculatedProducerLookAhead = producerIndex + this.lookAheadStep;
            final int lookAheadElementOffset = calcIndex(calculatedProducerLookAhead, mask);
            // Example with step 4 at index 0: if slot 4 is free, slots 0 to 3 are free too, so the
            // look-ahead moves to 4 and offers at 1 to 3 skip this check.
            if (lvElement(lookAheadElementOffset) == null) {
                this.producerLookAhead = calculatedProducerLookAhead;
            } else if (lvElement(index) != null) {
                return false;
            }
        }
        soElement(index, e);
        // Ordered stores in this order mean a thread that sees the new producer index also sees
        // the element.
        soProducerIndex(producerIndex + 1);
        return true;
    }

    @Override
    public E poll() {
        final long currentConsumerIndex = this.consumerIndex.get();
        final int index = toIndex(currentConsumerIndex);
        E e = lvElement(index);
        // Emptiness is decided by the slot alone; the indexes are not compared here.
        if (null == e) {
            return null;
        }

        soConsumerIndex(currentConsumerIndex + 1);
        // Nulling the slot is what lets offer reuse it.
        soElement(index, null);
        return e;
    }
}
