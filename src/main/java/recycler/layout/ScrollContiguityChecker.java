/*
 * Checks whether the children of a LinearLayoutManager form one gap-free run along the layout
 * axis, and whether any of them is in the middle of a LayoutTransition. isContiguous and
 * hasChangingChild each read the children through Y() and X(i), and needsSpecialHandling combines
 * the two results. The manager reference is the only instance state.
 */
package recycler.layout;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

public final class ScrollContiguityChecker {
    /**
     * Fallback for children whose layout params carry no margins, so they are measured with zero
     * margins.
     */
    public static final ViewGroup.MarginLayoutParams defaultMargins;
    public LinearLayoutManager layoutManager;

    static {
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        defaultMargins = marginLayoutParams;
        marginLayoutParams.setMargins(0, 0, 0, 0);
    }

    public ScrollContiguityChecker(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    /**
     * Depth-first search that is true as soon as the view or any descendant ViewGroup has a
     * LayoutTransition that is changing layout.
     */
    public static boolean isLayoutChanging(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (isLayoutChanging(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isContiguous() {
        int childCount = this.layoutManager.Y();
        if (childCount == 0) {
            return true;
        }
        // When z2() returns 0, spans use the left and right edges, otherwise the top and bottom,
        // each widened by the child's margins.
        boolean horizontal = this.layoutManager.z2() == 0;
        int[][] spans = (int[][]) Array.newInstance(int.class, childCount, 2);
        for (int i = 0; i < childCount; i++) {
            View child = this.layoutManager.X(i);
            if (child != null) {
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : defaultMargins;
                spans[i][0] = (horizontal ? child.getLeft() - marginLayoutParams.leftMargin : child.getTop() - marginLayoutParams.topMargin);
                spans[i][1] = (horizontal ? child.getRight() + marginLayoutParams.rightMargin : child.getBottom() + marginLayoutParams.bottomMargin);
            } else {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }
        }
        Arrays.sort(spans, new Comparator<int[]>() {
            public int compareSpans(int[] first, int[] second) {
                return first[0] - second[0];
            }

            @Override
            public int compare(int[] first, int[] second) {
                return compareSpans(first, second);
            }
        });
        for (int i = 1; i < childCount; i++) {
            // After sorting by start, any gap or overlap between neighbouring spans fails the
            // check, because the ends must meet exactly.
            if (spans[i - 1][1] != spans[i][0]) {
                return false;
            }
        }
        int[] firstSpan = spans[0];
        int firstEnd = firstSpan[1];
        int firstStart = firstSpan[0];
        // Also requires the first span to start at or before 0 and the last to end at least one
        // first-span length out: spans [-30,70], [70,170] and [170,270] pass, while a first span
        // starting at 10 fails.
        return firstStart <= 0 && spans[childCount - 1][1] >= firstEnd - firstStart;
    }

    public final boolean hasChangingChild() {
        int childCount = this.layoutManager.Y();
        for (int i = 0; i < childCount; i++) {
            if (isLayoutChanging(this.layoutManager.X(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean needsSpecialHandling() {
        // True only while some child is changing layout and either the spans are not contiguous or
        // there is at most one child; with no children it is false. isContiguous runs first and
        // throws on a null child.
        return (!isContiguous() || this.layoutManager.Y() <= 1) && hasChangingChild();
    }
}
