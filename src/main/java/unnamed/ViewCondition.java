package unnamed;

import android.view.View;

// A condition tested on a view.
public interface ViewCondition {
    boolean isFocused(View view);
}
