/*
 * A Node built with id and 1 that holds separate lists of leaf and container children plus a
 * timestamp. Both find methods scan their list from the start and return the first child whose id
 * matches, or null if none does. toString prints the name derived from the id, then both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerNode extends Node {
   public final ArrayList leaves;
   public final ArrayList containers;
   public final long timestamp;
   
   public ContainerNode(int id, long timestamp) {
      super(id, 1);
      this.timestamp = timestamp;
      this.leaves = new ArrayList();
      this.containers = new ArrayList();
   }
   
   /**
    * A linear scan; with duplicate ids the child added earliest wins, and an empty list returns
    * null.
    */
   public final ContainerNode findContainer(int searchId) {
      ArrayList list = this.containers;
      int size = list.size();
      
      for(int i = 0; i < size; ++i) {
         ContainerNode item = (ContainerNode)list.get(i);
         if (item.id == searchId) {
            return item;
         }
      }
      
      return null;
   }
   
   public final LeafNode findLeaf(int searchId) {
      ArrayList list = this.leaves;
      int size = list.size();
      
      for(int i = 0; i < size; ++i) {
         LeafNode item = (LeafNode)list.get(i);
         if (item.id == searchId) {
            return item;
         }
      }
      
      return null;
   }
   
   @Override
   public final String toString() {
      // The printed name comes from the node's id through typeName.
      String typeName = typeName(this.id);
      Object[] leafArray = this.leaves.toArray();
      String leafStr = Arrays.toString(leafArray);
      Object[] containerArray = this.containers.toArray();
      String contStr = Arrays.toString(containerArray);
      return typeName + " leaves: " + leafStr + " containers: " + contStr;
   }
}
