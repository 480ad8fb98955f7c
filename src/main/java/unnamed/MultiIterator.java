/*
 * Read-only iterator over one of four sources, chosen by kind. Kind 0 is a ReadOnlyList, 1 an
 * object array, 2 an iterator that first skips index elements, and any other value a SparseMap's
 * values by position. index is the next position, except for kind 2, where it counts elements
 * still to skip. remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MultiIterator implements Iterator, SequenceIteratorMarker {
   public final int kind;
   public int index;
   public final Object source;

   @Override
   public final boolean hasNext() {
      Iterator iterator;
      switch (this.kind) {
         case 0:
            return this.index < ((ReadOnlyList)this.source).getSize();
         case 1:
            return this.index < ((Object[])this.source).length;
         case 2:
            // skip the leading elements that are still to be dropped
            while(this.index > 0) {
               iterator = (Iterator)this.source;
               if (!iterator.hasNext()) {
                  break;
               }

               iterator.next();
               --this.index;
            }

            // Skipping is lazy and happens on the first hasNext or next. If the source runs out
            // early, iteration just ends. Example: a count of 2 over a, b, c yields only c.
            return ((Iterator)this.source).hasNext();
         default:
            // Reached for any kind other than 0, 1 or 2.
            return this.index < ((SparseMap)this.source).size();
      }
   }

   @Override
   public final Object next() {
      Iterator iterator;
      int position;
      switch (this.kind) {
         case 0:
            if (!this.hasNext()) {
               throw new NoSuchElementException();
            } else {
               position = this.index;
               this.index = position + 1;
               return ((ReadOnlyList)this.source).get(position);
            }
         case 1:
            // The array's own bounds check replaces hasNext. On overflow the increment is undone,
            // so index stays at the length, and the error is rethrown as NoSuchElementException.
            try {
               return ((Object[])this.source)[this.index++];
            } catch (ArrayIndexOutOfBoundsException e) {
               --this.index;
               throw new NoSuchElementException(e.getMessage());
            }
         case 2:
            while(this.index > 0) {
               iterator = (Iterator)this.source;
               if (!iterator.hasNext()) {
                  break;
               }

               iterator.next();
               --this.index;
            }

            return ((Iterator)this.source).next();
         default:
            position = this.index++;
            return ((SparseMap)this.source).valueAt(position);
      }
   }

   @Override
   public final void remove() {
      switch (this.kind) {
         case 0:
         case 1:
         case 2:
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }

   /**
    * Takes the sequence's iterator immediately and uses its count as the number of elements to
    * drop.
    */
   public MultiIterator(CountedIterable iterable) {
      super();
      this.kind = 2;
      this.source = iterable.sequence.iterator();
      this.index = iterable.count;
   }

   public MultiIterator(Object[] array) {
      super();
      this.kind = 1;
      this.source = array;
   }

   /**
    * Used for kind 0 and the map kind; index starts at 0.
    */
   public MultiIterator(Object source, int kind) {
      super();
      this.kind = kind;
      this.source = source;
   }
}
