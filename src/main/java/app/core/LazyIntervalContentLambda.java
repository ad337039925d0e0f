/*
 * Adapts a stored Function3 to a Function4 whose arguments depend on kind. Kinds 0 to 3 treat the
 * four arguments as an item scope, an index, a Composer and an int, and pass them with the content
 * to ComposeLambdaBodiesKt.LazyItemContent. Kind 0 casts the scope to LazyGridItemScope, kinds 1
 * and 2 to LazyItemScope, and kind 3 to LazyStaggeredGridItemScope. Kind 4 and any other value
 * read Offset, Float, Offset, Float instead and call ComposeLambdaBodiesKt.transformation with the
 * content.
 */
package app.core;

import androidx.compose.foundation.gestures.TransformableStateKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Offset;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class LazyIntervalContentLambda implements Function4 {
   public final Function3 $content;
   public final int kind;

   /**
    * kind must match what callers later pass to invoke, because each case casts the arguments
    * without checking them.
    */
   public LazyIntervalContentLambda(Function3 content, int kind) {
      this.kind = kind;
      this.$content = content;
   }

   @Override
   public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
      switch (this.kind) {
         case 0:
            // Unboxing a null Integer throws NullPointerException, and an argument that does not
            // fit this kind's casts throws ClassCastException.
            return ComposeLambdaBodiesKt.LazyItemContent((LazyGridItemScope)obj, ((Integer)obj2).intValue(), this.$content, (Composer)obj3, ((Integer)obj4).intValue());
         case 1:
            return ComposeLambdaBodiesKt.LazyItemContent((LazyItemScope)obj, ((Integer)obj2).intValue(), this.$content, (Composer)obj3, ((Integer)obj4).intValue());
         case 2:
            return ComposeLambdaBodiesKt.LazyItemContent((LazyItemScope)obj, ((Integer)obj2).intValue(), this.$content, (Composer)obj3, ((Integer)obj4).intValue());
         case 3:
            return ComposeLambdaBodiesKt.LazyItemContent((LazyStaggeredGridItemScope)obj, ((Integer)obj2).intValue(), this.$content, (Composer)obj3, ((Integer)obj4).intValue());
         case 4:
            return ComposeLambdaBodiesKt.transformation(this.$content, (Offset)obj, ((Float)obj2).floatValue(), (Offset)obj3, ((Float)obj4).floatValue());
         default:
            return ComposeLambdaBodiesKt.transformation(this.$content, (Offset)obj, ((Float)obj2).floatValue(), (Offset)obj3, ((Float)obj4).floatValue());
      }
   }
}
