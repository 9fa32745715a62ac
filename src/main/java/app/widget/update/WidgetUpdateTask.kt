/*
 * Runs one of two jobs chosen by taskId, casting widget and context to whatever that job needs.
 * With id 0, widget is a list of ProductDetails and context an ExtensionsActivity, and the three
 * package buttons get their formatted prices and purchase click listeners. Any other id treats
 * widget as a WidgetProviderBase. When that provider has active widgets, the task connects to the
 * provider's service, falling back to a foreground start, and then schedules the provider's
 * periodic job unless a job with the same id is already pending.
 */
package app.widget.update

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Button
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import kotlin.collections.firstOrNull
import app.ui.EventCardViews
import app.ui.listeners.DispatchingClickListener
import app.widget2.ForegroundServiceConnection
import app.widget2.WidgetProviderBase
import com.ixlerex.neo.R
import com.ixlerex.neo.extensions.ExtensionsActivity
import java.util.concurrent.TimeUnit

/**
 * Either fills in the extension package buttons with their prices, or
 * refreshes a widget's update service and its periodic job.
 */
class WidgetUpdateTask(val widget: Any, val context: Context, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = widget as List<ProductDetails>
                val thisArg = context as ExtensionsActivity
                for (item in items) {
                    // Product ids other than the three handled here are skipped, and their buttons
                    // keep their current text and listener.
                    when (item.productId) {
                        "sync_package" -> {
                            // The first offer whose base plan is "p1m" is used. This throws when
                            // subscriptionOfferDetails is null, and first throws
                            // NoSuchElementException when no such plan exists.
                            val entry: SubscriptionOfferDetails = item.subscriptionOfferDetails!!.first { it.basePlanId == "p1m" }
                            val phases = entry.pricingPhases.pricingPhaseList
                            // Only a single-phase offer shows a monthly price
                            val list = if (phases.size != 1) {
                                null
                            } else {
                                phases
                            }
                            // An offer with two pricing phases gives a null list and so a null
                            // phase, which leaves buttonThree's text and listener unchanged.
                            val phase = if (list != null) {
                                list.firstOrNull()
                            } else {
                                null
                            }
                            if (phase != null) {
                                val formattedPrice = phase.formattedPrice
                                if (formattedPrice != null) {
                                    // The label is the price plus " / " plus the month string. For
                                    // example, a formattedPrice of "2.99" with "month" gives "2.99
                                    // / month".
                                    val textView = (thisArg.mBinding.content as EventCardViews).buttonThree as Button
                                    textView.setText(
                                        formattedPrice + " / " + thisArg.getString(
                                            R.string.month
                                        )
                                    )
                                    ((thisArg.mBinding.content as EventCardViews).buttonThree as Button)
                                        .setOnClickListener(
                                            DispatchingClickListener(
                                                thisArg,
                                                item,
                                                entry,
                                                5
                                            )
                                        )
                                }
                            }
                        }

                        "feature_package" -> {
                            // The feature package uses its one-time offer, which must be non-null,
                            // and buttonTwo's click goes to PackageClickListener with code 1.
                            val textView = (thisArg.mBinding.content as EventCardViews).buttonTwo as Button
                            val price = item.oneTimePurchaseOfferDetails!!
                            textView.setText(price.formattedPrice)
                            ((thisArg.mBinding.content as EventCardViews).buttonTwo as Button)
                                .setOnClickListener(PackageClickListener(thisArg, item, 1))
                        }

                        "color_package" -> {
                            // The color package fills buttonOne the same way, with
                            // PackageClickListener code 0.
                            val textView = (thisArg.mBinding.content as EventCardViews).buttonOne as Button
                            val price = item.oneTimePurchaseOfferDetails!!
                            textView.setText(price.formattedPrice)
                            ((thisArg.mBinding.content as EventCardViews).buttonOne as Button)
                                .setOnClickListener(PackageClickListener(thisArg, item, 0))
                        }
                    }
                }
            }

            else -> {
                val provider = widget as WidgetProviderBase
                // This gets the ids of every placed widget of the provider's class, and the ids
                // must be non-null for the hasActiveWidgets check.
                val appWidgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context.packageName, provider.providerClassName()))
                if (provider.hasActiveWidgets(context, appWidgetIds!!)) {
                    val intent = Intent(context, provider.serviceClass())
                    val connection = ForegroundServiceConnection(context, intent)
                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service.
                        context.bindService(intent, connection, 1)
                    } catch (e: RuntimeException) {
                        // Binding failed; fall back to starting the service directly
                        try {
                            // Any failure of the fallback is ignored, and scheduling still goes
                            // ahead.
                            context.startForegroundService(intent)
                        } catch (e1: Throwable) {
                        }
                    }
                    // "jobscheduler" is the value of Context.JOB_SCHEDULER_SERVICE.
                    val scheduler = context.getSystemService("jobscheduler") as JobScheduler
                    val allPendingJobs = scheduler.allPendingJobs
                    // Schedule the periodic job only if it is not pending yet
                    for (job in allPendingJobs) {
                        if (job.id == provider.jobId()) {
                            // Returning ends run, so an existing pending job with the provider's
                            // id is never scheduled a second time.
                            return
                        }
                    }
                    val name = ComponentName(context.packageName, provider.jobServiceClassName())
                    val builder = JobInfo.Builder(provider.jobId(), name)
                    // A persisted job survives a reboot, and it repeats every 10 minutes (600000
                    // ms).
                    builder.setPersisted(true)
                    builder.setPeriodic(TimeUnit.MINUTES.toMillis(10L))
                    scheduler.schedule(builder.build())
                }
            }
        }
    }
}
