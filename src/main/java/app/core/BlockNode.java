package app.core;

public abstract class BlockNode extends ASTNode {
   @Override
   public final ASTNode getParent() {
      return (BlockNode) this.parent;
   }

   /**
    * Only a block node may be the parent. Any other parent goes to fail and is not stored.
    */
   @Override
   public final void setParent(ASTNode parent) {
      if (parent instanceof BlockNode) {
         this.parent = parent;
      } else {
         ComposeDebugHelper.fail("Parent of block must also be block (can not be inline)");
      }
   }
}
