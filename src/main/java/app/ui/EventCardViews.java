/*
 * Holds the views of an event card for two different layouts under one set of generic fields, so
 * code using the shared fields can serve either. The first constructor takes a layout with two
 * scroll views, three buttons and three cards. The second takes the event popup's views and fills
 * both the generic fields and the named popup fields with the same objects. Which constructor ran
 * decides what each generic field actually holds.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class EventCardViews {
    /**
     * Typed as plain View because the two layouts put different widget types here; cast it only
     * once it is known which constructor built the object.
     */
    public final View buttonOne;
    public final View buttonThree;
    public final View buttonTwo;
    public final View cardThree;
    public final View cardTwo;
    public final View contentScroll;
    public final View footerScroll;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final TextView titleText;
    public final CardView cardView;
    public final TextView subtitleText;
    public final LinearLayout actionsLayout;

    // The event popup's names for the views of its card (second constructor; null for the other
    // layout).
    public ImageView addExamButton;
    public ImageView addExerciseButton;
    public ImageView addNoteButton;
    public TextView dayOffButton;
    public ImageView examFolderButton;
    public ImageView exerciseFolderButton;
    public ImageView noteFolderButton;
    public LinearLayout examsContainer;
    public LinearLayout exercisesContainer;
    public LinearLayout notesContainer;
    public TextView examsText;
    public TextView exercisesText;
    public TextView notesText;

    public EventCardViews(ScrollView scrollView, Button button, Button button2, Button button3, CardView cardView, CardView cardView2, CardView cardView3,
            ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, ScrollView scrollView2,
            TextView textView, TextView textView2) {
        this.contentScroll = scrollView;
        this.buttonOne = button;
        this.buttonTwo = button2;
        this.buttonThree = button3;
        this.cardView = cardView;
        this.cardTwo = cardView2;
        this.cardThree = cardView3;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.actionsLayout = linearLayout;
        this.footerScroll = scrollView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    /**
     * In the popup layout the generic fields alias the named ones: contentScroll is the exam
     * folder image, buttonTwo is the exercises container and cardThree is the notes text. A
     * generic field therefore must not be cast to the type it has in the first layout.
     */
    public EventCardViews(CardView cardView, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView,
            ImageView imageView4, ImageView imageView5, ImageView imageView6, LinearLayout linearLayout,
            LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView2, TextView textView3,
            TextView textView4) {
        this.cardView = cardView;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        // titleText and dayOffButton are the same TextView, so writing the title also changes the
        // day-off button's text.
        this.titleText = textView;
        this.contentScroll = imageView4;
        this.footerScroll = imageView5;
        this.buttonOne = imageView6;
        this.actionsLayout = linearLayout;
        this.buttonTwo = linearLayout2;
        this.buttonThree = linearLayout3;
        this.subtitleText = textView2;
        this.cardTwo = textView3;
        this.cardThree = textView4;
        this.addExamButton = imageView;
        this.addExerciseButton = imageView2;
        this.addNoteButton = imageView3;
        this.dayOffButton = textView;
        this.examFolderButton = imageView4;
        this.exerciseFolderButton = imageView5;
        this.noteFolderButton = imageView6;
        this.examsContainer = linearLayout;
        this.exercisesContainer = linearLayout2;
        this.notesContainer = linearLayout3;
        this.examsText = textView2;
        this.exercisesText = textView3;
        this.notesText = textView4;
    }
}
