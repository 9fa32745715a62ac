/*
 * Abstract ConstraintLayout base that passes null for both constructor arguments and adds only a
 * zero-valued constant.
 */
package app.view;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.q_2;

public abstract class ConstraintBaseLayout extends ConstraintLayout implements q_2 {
   public static final int DEFAULT_FLAG = 0;

   protected ConstraintBaseLayout() {
      super(null, null);
   }
}
