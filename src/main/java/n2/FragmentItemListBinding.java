package n2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.protobuf.t1_2;

/**
 * View binding of R.layout.fragment_item_list (the homework, exam and note lists): the average
 * grades bar, the list, the rows of averages and the included tutorial_attachment. kind is the
 * number the list fragment builds it with.
 */
public final class FragmentItemListBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout containerAverageGrades;
    public final RecyclerView list;
    public final LinearLayout listAverageGrades;
    public final t1_2 tutorialAttachment;
    public final int kind;

    public FragmentItemListBinding(LinearLayout root, LinearLayout containerAverageGrades, RecyclerView list,
            LinearLayout listAverageGrades, t1_2 tutorialAttachment, int kind) {
        this.root = root;
        this.containerAverageGrades = containerAverageGrades;
        this.list = list;
        this.listAverageGrades = listAverageGrades;
        this.tutorialAttachment = tutorialAttachment;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
