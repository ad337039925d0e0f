/*
 * Commonmark node restricted to block parents: setParent stores only BlockNode parents and calls
 * ComposeDebugHelper.fail for any other parent, null included.
 */
package app.core;

import org.commonmark.node.Node;

public abstract class BlockNode extends Node {
   @Override
   public final Node getParent() {
      return (BlockNode) super.getParent();
   }

   @Override
   public final void setParent(Node parent) {
      if (parent instanceof BlockNode) {
         super.setParent(parent);
      } else {
         ComposeDebugHelper.fail("Parent of block must also be block (can not be inline)");
      }
   }
}
