/*
 * Presents the values stored under one key of a NestedMapStore's map as a List, forwarding to a
 * delegate and keeping the store's totalSize in step with net additions and removals. A top-level
 * list puts its delegate into the map when it goes from empty to non-empty, and removes the key
 * once it is empty; sublists hand both steps to their parent. Most operations first call
 * refreshDelegate, which lets an empty top-level list adopt the map's stored collection and lets a
 * sublist detect a replaced parent delegate.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class NestedWrappedList extends AbstractCollection implements List {
   public final Object key;
   public Collection delegate;
   public final NestedWrappedList parent;
   /**
    * Holds the parent's delegate as it was at construction (null for a top-level list);
    * refreshDelegate compares the parent's current delegate against it.
    */
   public final Collection originalDelegate;
   /**
    * root and owner are set to the same store, so size changes made through either one reach the
    * same totalSize.
    */
   public final NestedMapStore root;
   public final NestedMapStore owner;

   public NestedWrappedList(NestedMapStore store, Object key, List list, NestedWrappedList parent) {
      this.root = store;
      this.owner = store;
      this.key = key;
      this.delegate = list;
      this.parent = parent;
      Collection parentDelegate;
      if (parent == null) {
         parentDelegate = null;
      } else {
         parentDelegate = parent.delegate;
      }

      this.originalDelegate = parentDelegate;
   }

   /**
    * Only the top-level list writes to the map, storing its own delegate under key. A sublist's
    * delegate is a subList view onto that collection, so the call climbs to the top first.
    */
   public final void syncToMap() {
      NestedWrappedList ancestor = this.parent;
      if(ancestor != null) {
         ancestor.syncToMap();
      } else {
         this.owner.map.put(this.key, this.delegate);
      }

   }

   public final boolean add(Object element) {
      this.refreshDelegate();
      // wasEmpty is read before adding, so only the first element registers the delegate in the
      // map; adds to a non-empty list leave the map untouched.
      boolean wasEmpty = this.delegate.isEmpty();
      boolean changed = this.delegate.add(element);
      if(changed) {
         ++this.owner.totalSize;
         if(wasEmpty) {
            this.syncToMap();
         }
      }

      return changed;
   }

   public final boolean addAll(Collection elements) {
      if(elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.delegate.addAll(elements);
         if(changed) {
            // totalSize grows by the measured size difference, not by the argument's size; for
            // example, 2 elements before and 5 after adds 3.
            int delta = this.delegate.size() - oldSize;
            NestedMapStore store = this.owner;
            store.totalSize += delta;
            if(oldSize == 0) {
               this.syncToMap();
            }
         }

         return changed;
      }
   }

   public final void refreshDelegate() {
      NestedWrappedList ancestor = this.parent;
      if(ancestor != null) {
         ancestor.refreshDelegate();
         // Checked after the parent has refreshed itself; a parent whose delegate was swapped
         // makes this view unusable.
         if(this.parent.delegate != this.originalDelegate) {
            throw new ConcurrentModificationException();
         }
      } else if(this.delegate.isEmpty()) {
         Collection stored = (Collection)this.owner.map.get(this.key);
         if(stored != null) {
            this.delegate = stored;
         }
      }

   }

   /**
    * Only the top-level list removes the key, and only when its delegate is empty. A sublist
    * defers to its parent, whose size already reflects removals made through the view.
    */
   public final void removeIfEmpty() {
      NestedWrappedList ancestor = this.parent;
      if(ancestor != null) {
         ancestor.removeIfEmpty();
      } else if(this.delegate.isEmpty()) {
         this.owner.map.remove(this.key);
      }

   }

   public final void clear() {
      // size() refreshes the delegate; clearing an empty list changes neither totalSize nor the
      // map.
      int oldSize = this.size();
      if(oldSize != 0) {
         this.delegate.clear();
         NestedMapStore store = this.owner;
         store.totalSize -= oldSize;
         this.removeIfEmpty();
      }

   }

   public final boolean contains(Object element) {
      this.refreshDelegate();
      return this.delegate.contains(element);
   }

   public final boolean containsAll(Collection elements) {
      this.refreshDelegate();
      return this.delegate.containsAll(elements);
   }

   public final boolean equals(Object other) {
      if(other != this) {
         this.refreshDelegate();
         return this.delegate.equals(other);
      } else {
         return true;
      }
   }

   public final Object get(int index) {
      this.refreshDelegate();
      return ((List)this.delegate).get(index);
   }

   public final int hashCode() {
      this.refreshDelegate();
      return this.delegate.hashCode();
   }

   public final int indexOf(Object element) {
      this.refreshDelegate();
      return ((List)this.delegate).indexOf(element);
   }

   public final Iterator iterator() {
      this.refreshDelegate();
      return new NestedWrappedIterator(this);
   }

   public final int lastIndexOf(Object element) {
      this.refreshDelegate();
      return ((List)this.delegate).lastIndexOf(element);
   }

   public final ListIterator listIterator() {
      this.refreshDelegate();
      return new NestedWrappedListIterator(this);
   }

   public final boolean remove(Object element) {
      this.refreshDelegate();
      boolean changed = this.delegate.remove(element);
      if(changed) {
         NestedMapStore store = this.owner;
         --store.totalSize;
         this.removeIfEmpty();
      }

      return changed;
   }

   public final boolean removeAll(Collection elements) {
      if(elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = this.delegate.removeAll(elements);
         if(changed) {
            // delta is negative or zero here; for example, 5 elements before and 3 after lowers
            // totalSize by 2.
            int delta = this.delegate.size() - oldSize;
            NestedMapStore store = this.owner;
            store.totalSize += delta;
            this.removeIfEmpty();
         }

         return changed;
      }
   }

   public final boolean retainAll(Collection elements) {
      // A null argument fails here, before anything is counted or changed.
      Preconditions.checkNotNull(elements);
      int oldSize = this.size();
      boolean changed = this.delegate.retainAll(elements);
      if(changed) {
         int delta = this.delegate.size() - oldSize;
         NestedMapStore store = this.owner;
         store.totalSize += delta;
         this.removeIfEmpty();
      }

      return changed;
   }

   /**
    * set replaces in place, so neither totalSize nor the map changes.
    */
   public final Object set(int index, Object element) {
      this.refreshDelegate();
      return ((List)this.delegate).set(index, element);
   }

   public final int size() {
      this.refreshDelegate();
      return this.delegate.size();
   }

   /**
    * The new sublist's parent is this list's parent, or this list when it is top-level, so a
    * sublist of a sublist still reports to the top-level list. RandomAccess views get the
    * NestedWrappedRandomList variant.
    */
   public final List subList(int fromIndex, int toIndex) {
      this.refreshDelegate();
      List subList = ((List)this.delegate).subList(fromIndex, toIndex);
      NestedWrappedList ancestor = this.parent;
      if(ancestor == null) {
         ancestor = this;
      }

      NestedMapStore store = this.root;
      Object subKey = this.key;
      if(subList instanceof RandomAccess) {
         return new NestedWrappedRandomList(store, subKey, subList, ancestor);
      } else {
         return new NestedWrappedList(store, subKey, subList, ancestor);
      }
   }

   public final String toString() {
      this.refreshDelegate();
      return this.delegate.toString();
   }

   public final ListIterator listIterator(int index) {
      this.refreshDelegate();
      return new NestedWrappedListIterator(this, index);
   }

   /**
    * List.remove(int) either removes one element or throws, so totalSize is decremented without a
    * changed check.
    */
   public final Object remove(int index) {
      this.refreshDelegate();
      Object removed = ((List)this.delegate).remove(index);
      NestedMapStore store = this.root;
      --store.totalSize;
      this.removeIfEmpty();
      return removed;
   }

   /**
    * List.add(int, Object) returns nothing, so the count is raised unconditionally; an exception
    * for a bad index leaves totalSize as it was.
    */
   public final void add(int index, Object element) {
      this.refreshDelegate();
      boolean wasEmpty = this.delegate.isEmpty();
      ((List)this.delegate).add(index, element);
      NestedMapStore store = this.root;
      ++store.totalSize;
      if(wasEmpty) {
         this.syncToMap();
      }

   }

   public final boolean addAll(int index, Collection elements) {
      if(elements.isEmpty()) {
         return false;
      } else {
         int oldSize = this.size();
         boolean changed = ((List)this.delegate).addAll(index, elements);
         if(changed) {
            int delta = this.delegate.size() - oldSize;
            NestedMapStore store = this.root;
            store.totalSize += delta;
            if(oldSize == 0) {
               this.syncToMap();
            }
         }

         return changed;
      }
   }
}
