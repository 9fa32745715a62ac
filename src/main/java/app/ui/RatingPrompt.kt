@file:JvmName("RatingPrompt")

package app.ui

import android.app.Activity
import app.calendar.CalendarBuilder

/**
 * After a positive action: shows the rating prompt once the user has positive actions counted
 * (happiness level above 0), while the app is not rated and the prompt has not yet been shown a
 * second time (that showing offers "don't show anymore").
 */
fun maybeShowRatingDialog(activity: Activity) {
    if (CalendarBuilder.getRatingStatus(activity) < 2 && CalendarBuilder.getHappinessLevel(activity) > 0) {
        RatingDialogHelper(activity).requestReview()
    }
}
