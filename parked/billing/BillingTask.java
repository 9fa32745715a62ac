/*
 * Runs one of several billing-service requests as a Callable, and the integer type given at
 * construction picks which one. Type 0 queries product details in batches, type 1 pages through
 * owned purchases, type 2 hands off to a purchase flow, type 3 fetches a bundle for one SKU, and
 * any other type sends a ConsumeRequest's purchase token to the service. Each branch that calls
 * the service first reads the client's shared service reference under serviceLock and gives a
 * disconnected result when it is null. Types 0 and 1 deliver their outcome to the callback object
 * and return null, while types 2 and 3 return their result directly.
 */
package billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import androidx.activity.FragmentHelper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.internal.play_billing.zze;

import c9.ConsumeListener;
import f.PurchaseOutcome;
import g2.MenuItemClickListener;
import app.calendar.io.PurchaseResult;
import la.PurchaseHistoryResponder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * arg and callback are untyped, and each branch of call casts them to the types that branch
 * expects. A type value paired with the wrong objects therefore fails with a ClassCastException
 * only when call runs, not at construction.
 */
public final class BillingTask implements Callable {
    /**
     * Selects the branch in call: 0, 1, 2 and 3 have their own cases, and every other value falls
     * through to the default branch.
     */
    public final int type;
    public final BillingClientCore client;
    public final Object arg;
    public final Object callback;

    /**
     * The parameter order (client, arg, callbackArg, type) differs from the field order, so
     * callers must pass type last.
     */
    public BillingTask(BillingClientCore client, Object arg, Object callbackArg, int type) {
        this.type = type;
        this.client = client;
        this.arg = arg;
        this.callback = callbackArg;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                BillingClientCore billingClient = this.client;
                KeyedElement params = (KeyedElement) this.arg;
                billingClient.getClass();
                ArrayList detailsList = new ArrayList<>();
                String productType = params.productType();
                List products = params.productList;
                // An empty product list makes the first loop check succeed at once, giving
                // response code 0 with an empty details list.
                int size = products.size();
                int start = 0;
                ProductDetailsResult result;
                // Product ids are queried in batches of 20.
                batches:
                while (true) {
                    if (start >= size) {
                        result = new ProductDetailsResult(0, "", detailsList);
                        break;
                    }
                    // The end index is clamped to size. For example, 45 products give the batches
                    // [0,20), [20,40) and [40,45); next then becomes 60, and 60 >= 45 ends the
                    // loop on the following pass.
                    int next = start + 20;
                    int end = next > size ? size : next;
                    // Copies the subList view so the batch no longer depends on the backing
                    // product list.
                    ArrayList batch = new ArrayList<>(products.subList(start, end));
                    ArrayList<String> productIds = new ArrayList<>();
                    int batchSize = batch.size();
                    for (int index = 0; index < batchSize; index++) {
                        // Each batch element must be a CredentialEntry; its productId fills the
                        // ITEM_ID_LIST sent in the request bundle.
                        productIds.add(((CredentialEntry) batch.get(index)).productId);
                    }
                    Bundle request = new Bundle();
                    request.putStringArrayList("ITEM_ID_LIST", productIds);
                    request.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                    Bundle response;
                    try {
                        zzan service;
                        // The service is re-read for every batch, so a reset between batches is
                        // seen by the next batch rather than after the whole query.
                        synchronized (billingClient.serviceLock) {
                            service = billingClient.service;
                        }
                        if (service == null) {
                            // A null service ends the whole query. The details gathered from
                            // earlier batches are not passed to productDetailsFailure, so they are
                            // not part of this result.
                            result = billingClient.productDetailsFailure(BillingResponses.serviceDisconnected, 119, "Service has been reset to null.", null);
                            break;
                        }
                        // The service call uses API version 20 when apiV20Supported is set and 17
                        // otherwise.
                        int apiVersion = true != billingClient.apiV20Supported ? 17 : 20;
                        String packageName = billingClient.context.getPackageName();
                        // Subscriptions are marked for pending purchases only when both
                        // apiV19Supported and the pendingSubscriptionsEnabled feature flag are
                        // true.
                        int pendingForSubscriptions = (billingClient.apiV19Supported && billingClient.featureFlags.pendingSubscriptionsEnabled) ? 1 : 0;
                        String libraryVersion = billingClient.libraryVersion;
                        billingClient.checkState();
                        billingClient.checkState();
                        billingClient.checkState();
                        billingClient.checkState();
                        long longValue = billingClient.bundleLongValue;
                        Bundle extraParams = new Bundle();
                        // zze.zzc writes the library version and bundleLongValue into extraParams
                        // before the fixed keys below are added.
                        zze.zzc(extraParams, libraryVersion, longValue);
                        extraParams.putBoolean("enablePendingPurchases", true);
                        extraParams.putString("SKU_DETAILS_RESPONSE_FORMAT", "PRODUCT_DETAILS");
                        if (pendingForSubscriptions != 0) {
                            extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                        }
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        boolean hasFirstParty = false;
                        boolean hasOfferToken = false;
                        // offerIdTokens gets one slot per product, so its positions line up with
                        // productIds; the list is attached only when hasOfferToken is set.
                        int count = batch.size();
                        for (int index = 0; index < count; index++) {
                            CredentialEntry entry = (CredentialEntry) batch.get(index);
                            offerIdTokens.add(null);
                            hasOfferToken |= !TextUtils.isEmpty(null);
                            // entry.productType must not be null, because equals is called on it;
                            // first_party entries also add a slot to serializedDocIds.
                            if (entry.productType.equals("first_party")) {
                                hasFirstParty = true;
                                zzbe.zzc(null, "Serialized DocId is required for constructing ExtraParams to query ProductDetails for all first party products.");
                                serializedDocIds.add(null);
                            }
                        }
                        if (hasOfferToken) {
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (!serializedDocIds.isEmpty()) {
                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        if (hasFirstParty && !TextUtils.isEmpty(null)) {
                            extraParams.putString("accountName", null);
                        }
                        // The batch's product type, ID list and extra params go to the service in
                        // a single call, and the answer is one Bundle.
                        response = service.zzl(apiVersion, packageName, productType, request, extraParams);
                    } catch (DeadObjectException e) {
                        result = billingClient.productDetailsFailure(BillingResponses.serviceDisconnected, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                        break;
                    } catch (Exception e) {
                        result = billingClient.productDetailsFailure(BillingResponses.internalError, 43, "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
                        break;
                    }
                    if (response == null) {
                        result = billingClient.productDetailsFailure(BillingResponses.emptyResponse, 44, "queryProductDetailsAsync got empty product details response.", null);
                        break;
                    }
                    // With no DETAILS_LIST key, a non-zero response code is reported as is. A zero
                    // code is reported as code 6, because the bundle carries neither an error nor
                    // a list.
                    if (!response.containsKey("DETAILS_LIST")) {
                        int responseCode = zze.zzb(response, "BillingClient");
                        String debugMessage = zze.zzh(response, "BillingClient");
                        if (responseCode != 0) {
                            result = billingClient.productDetailsFailure(BillingResponses.of(responseCode, debugMessage), 23, FragmentHelper.concatInt("getSkuDetails() failed for queryProductDetailsAsync. Response code: ", responseCode), null);
                        } else {
                            result = billingClient.productDetailsFailure(BillingResponses.of(6, debugMessage), 45, "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.", null);
                        }
                        break;
                    }
                    ArrayList<String> detailsJson = response.getStringArrayList("DETAILS_LIST");
                    if (detailsJson == null) {
                        result = billingClient.productDetailsFailure(BillingResponses.emptyResponse, 46, "queryProductDetailsAsync got null response list", null);
                        break;
                    }
                    // Each JSON string is parsed into ParsedProductDetails and appended, so
                    // details from all batches build up in request order.
                    for (int index = 0; index < detailsJson.size(); index++) {
                        String json = detailsJson.get(index);
                        ParsedProductDetails parsedDetails;
                        try {
                            parsedDetails = new ParsedProductDetails(json);
                        } catch (JSONException e) {
                            result = billingClient.productDetailsFailure(BillingResponses.of(6, "Error trying to decode SkuDetails."), 47, "Got a JSON exception trying to decode ProductDetails. \n Exception: ", e);
                            // The labeled break leaves both loops. A plain break would only end
                            // this inner loop and go on to the next batch with a partial list.
                            break batches;
                        }
                        zze.zzk("BillingClient", "Got product details: ".concat(parsedDetails.toString()));
                        detailsList.add(parsedDetails);
                    }
                    // Moves to the next batch; when next passes size, the loop-top check builds
                    // the success result.
                    start = next;
                }
                // Every break out of the batch loop, success or failure, arrives here, so the
                // callback is invoked once per call with the final status and details.
                BillingStatus status = BillingResponses.of(result.responseCode, result.debugMessage);
                List resultDetails = result.productDetails;
                ((PurchaseHistoryResponder) (BooleanEnableData) this.callback).onProductDetails(status, resultDetails);
                // The outcome reaches the caller only through the callback; the Callable itself
                // yields null.
                return null;
            }
            case 1: {
                BillingClientCore billingClient = this.client;
                // For this type, arg is the item type string, and the callback is used as a
                // PurchasesCallback.
                String itemType = (String) this.arg;
                billingClient.getClass();
                zze.zzk("BillingClient", "Querying owned items, item type: ".concat(String.valueOf(itemType)));
                ArrayList purchases = new ArrayList<>();
                boolean apiV9Supported = billingClient.apiV9Supported;
                boolean apiV19Supported = billingClient.apiV19Supported;
                FeatureFlags featureFlags = billingClient.featureFlags;
                boolean pendingPurchasesEnabled = featureFlags.pendingPurchasesEnabled;
                boolean pendingSubscriptionsEnabled = featureFlags.pendingSubscriptionsEnabled;
                Long longValue = billingClient.bundleLongValue;
                // extraParams is built once from the client's flags and reused unchanged for every
                // page request.
                Bundle extraParams = zze.zzd(apiV9Supported, apiV19Supported, pendingPurchasesEnabled, pendingSubscriptionsEnabled, billingClient.libraryVersion, longValue);
                // A null token requests the first page; each later page sends the token returned
                // by the page before it.
                String continuationToken = null;
                PurchaseResult purchaseResult;
                // Page through owned purchases until no continuation token is returned.
                pages:
                while (true) {
                    zzan service;
                    Bundle ownedItems;
                    try {
                        synchronized (billingClient.serviceLock) {
                            service = billingClient.service;
                        }
                        if (service == null) {
                            purchaseResult = billingClient.purchasesFailure(BillingResponses.serviceDisconnected, 119, "Service has been reset to null", null);
                            break;
                        }
                        // With apiV9Supported, the request uses zzj at version 19 or 9, depending
                        // on apiV19Supported, and includes extraParams. Otherwise zzi is called at
                        // version 3 with no extra params.
                        if (billingClient.apiV9Supported) {
                            ownedItems = service.zzj(true != billingClient.apiV19Supported ? 9 : 19, billingClient.context.getPackageName(), itemType, continuationToken, extraParams);
                        } else {
                            ownedItems = service.zzi(3, billingClient.context.getPackageName(), itemType, continuationToken);
                        }
                    } catch (DeadObjectException e) {
                        // A remote failure on any page ends paging, and the purchases gathered so
                        // far are not passed to purchasesFailure.
                        purchaseResult = billingClient.purchasesFailure(BillingResponses.serviceDisconnected, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    } catch (Exception e) {
                        purchaseResult = billingClient.purchasesFailure(BillingResponses.internalError, 52, "Got exception trying to get purchases try to reconnect", e);
                        break;
                    }
                    BillingStatus internalError = BillingResponses.internalError;
                    PurchaseOutcome purchaseOutcome;
                    // Validation runs in a fixed order: null bundle, non-zero response code,
                    // missing keys, then a null SKU, data or signature list. The first problem
                    // found sets the outcome.
                    if (ownedItems == null) {
                        zze.zzl("BillingClient", String.format("%s got null owned items list", "getPurchase()"));
                        purchaseOutcome = new PurchaseOutcome(internalError, 54, 2);
                    } else {
                        int responseCode = zze.zzb(ownedItems, "BillingClient");
                        String debugMessage = zze.zzh(ownedItems, "BillingClient");
                        BillingStatusBuilder builder = BillingStatus.newBuilder();
                        builder.responseCode = responseCode;
                        builder.debugMessage = debugMessage;
                        BillingStatus responseStatus = builder.build();
                        if (responseCode != 0) {
                            zze.zzl("BillingClient", String.format("%s failed. Response code: %s", "getPurchase()", Integer.valueOf(responseCode)));
                            purchaseOutcome = new PurchaseOutcome(responseStatus, 23, 2);
                        } else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                                && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                                && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (skus == null) {
                                zze.zzl("BillingClient", String.format("Bundle returned from %s contains null SKUs list.", "getPurchase()"));
                                purchaseOutcome = new PurchaseOutcome(internalError, 56, 2);
                            } else if (purchaseData == null) {
                                zze.zzl("BillingClient", String.format("Bundle returned from %s contains null purchases list.", "getPurchase()"));
                                purchaseOutcome = new PurchaseOutcome(internalError, 57, 2);
                            } else if (signatures == null) {
                                zze.zzl("BillingClient", String.format("Bundle returned from %s contains null signatures list.", "getPurchase()"));
                                purchaseOutcome = new PurchaseOutcome(internalError, 58, 2);
                            } else {
                                // Only a zero response code with all three lists present reaches
                                // the shared ok status.
                                purchaseOutcome = new PurchaseOutcome(BillingResponses.ok, 1, 2);
                            }
                        } else {
                            zze.zzl("BillingClient", String.format("Bundle returned from %s doesn't contain required fields.", "getPurchase()"));
                            purchaseOutcome = new PurchaseOutcome(internalError, 55, 2);
                        }
                    }
                    BillingStatus outcomeStatus = (BillingStatus) purchaseOutcome.billingResult;
                    // Compares by identity, so the outcome counts as a success only when it holds
                    // the exact BillingResponses.ok instance set in the success branch above.
                    if (outcomeStatus != BillingResponses.ok) {
                        purchaseResult = billingClient.purchasesFailure(outcomeStatus, purchaseOutcome.responseCode, "Purchase bundle invalid", null);
                        break;
                    }
                    // The three lists are read as parallel lists: entry i of skus, purchaseData
                    // and signatures describe the same purchase, and purchaseData's length drives
                    // the loop.
                    ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean emptyToken = false;
                    for (int index = 0; index < purchaseData.size(); index++) {
                        String json = purchaseData.get(index);
                        String signature = signatures.get(index);
                        zze.zzk("BillingClient", "Sku is owned: ".concat(String.valueOf((String) skus.get(index))));
                        Purchase purchase;
                        try {
                            purchase = new Purchase(json, signature);
                        } catch (JSONException e) {
                            purchaseResult = billingClient.purchasesFailure(BillingResponses.internalError, 51, "Got an exception trying to decode the purchase!", e);
                            // One undecodable purchase stops every page, and the purchases already
                            // collected are not passed to purchasesFailure.
                            break pages;
                        }
                        JSONObject parsedJson = purchase.c;
                        // The token is read from "token", falling back to "purchaseToken". An
                        // empty value is only logged and flagged, and the purchase is still added.
                        if (TextUtils.isEmpty(parsedJson.optString("token", parsedJson.optString("purchaseToken")))) {
                            zze.zzl("BillingClient", "BUG: empty/null token!");
                            emptyToken = true;
                        }
                        purchases.add(purchase);
                    }
                    if (emptyToken) {
                        // The event is logged once per page that held at least one purchase with
                        // an empty token, however many such purchases there were.
                        billingClient.logEvent(26, 9, BillingResponses.internalError);
                    }
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    zze.zzk("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    // A null or empty continuation token ends paging with ok and every purchase
                    // gathered across pages; any other value loops for another page.
                    if (TextUtils.isEmpty(continuationToken)) {
                        purchaseResult = new PurchaseResult(BillingResponses.ok, purchases, 18);
                        break;
                    }
                }
                List resultPurchases = (List) purchaseResult.purchases;
                // A failure result may carry a null purchases list, so the callback is given
                // zzco.zzl() in place of null.
                if (resultPurchases != null) {
                    PurchasesCallback purchasesCallback = (PurchasesCallback) this.callback;
                    BillingStatus status = (BillingStatus) purchaseResult.billingResult;
                    ((MenuItemClickListener) purchasesCallback).onPurchases(status, resultPurchases);
                } else {
                    PurchasesCallback purchasesCallback = (PurchasesCallback) this.callback;
                    BillingStatus status = (BillingStatus) purchaseResult.billingResult;
                    ((MenuItemClickListener) purchasesCallback).onPurchases(status, zzco.zzl());
                }
                return null;
            }
            case 2:
                // The client is cast to BillingFlow; arg must be the Activity and callback the
                // PurchaseFlowParams, and the flow's result is returned to the caller.
                return ((BillingFlow) this.client).launchFlow((Activity) this.arg, (PurchaseFlowParams) this.callback);
            case 3: {
                BillingClientCore billingClient = this.client;
                String sku = (String) this.arg;
                // For this type, the callback field holds the SKU type string, not a callback
                // object.
                String skuType = (String) this.callback;
                billingClient.getClass();
                try {
                    zzan service;
                    synchronized (billingClient.serviceLock) {
                        service = billingClient.service;
                    }
                    if (service == null) {
                        // Failures are returned as values, not thrown: code 119 for a null
                        // service, and code 5 with the exception's description for remote errors.
                        return zze.zzn(BillingResponses.serviceDisconnected, 119);
                    }
                    // API version 3 is used, and the fifth argument is passed as null.
                    return service.zzf(3, billingClient.context.getPackageName(), sku, skuType, null);
                } catch (DeadObjectException e) {
                    return zze.zzo(BillingResponses.serviceDisconnected, 5, BooleanValueData.describe(e));
                } catch (Exception e) {
                    return zze.zzo(BillingResponses.internalError, 5, BooleanValueData.describe(e));
                }
            }
            default: {
                BillingClientCore billingClient = this.client;
                // For this branch, arg is the listener and callback the ConsumeRequest, reversed
                // from what the field names suggest.
                ConsumeListener consumeListener = (ConsumeListener) this.arg;
                ConsumeRequest consumeRequest = (ConsumeRequest) this.callback;
                billingClient.getClass();
                Bundle response;
                try {
                    zzan service;
                    synchronized (billingClient.serviceLock) {
                        service = billingClient.service;
                    }
                    if (service == null) {
                        // Each failure path reports through consumeFailure to the listener and
                        // then returns null at once.
                        billingClient.consumeFailure(consumeListener, BillingResponses.serviceDisconnected, 119, null);
                        return null;
                    }
                    String packageName = billingClient.context.getPackageName();
                    String purchaseToken = consumeRequest.purchaseToken;
                    String libraryVersion = billingClient.libraryVersion;
                    long longValue = billingClient.bundleLongValue;
                    Bundle extraParams = new Bundle();
                    zze.zzc(extraParams, libraryVersion, longValue);
                    // The request goes out at API version 9, with extra params holding the library
                    // version and bundleLongValue.
                    response = service.zzd(9, packageName, purchaseToken, extraParams);
                } catch (DeadObjectException e) {
                    billingClient.consumeFailure(consumeListener, BillingResponses.serviceDisconnected, 28, e);
                    return null;
                } catch (Exception e) {
                    billingClient.consumeFailure(consumeListener, BillingResponses.internalError, 28, e);
                    return null;
                }
                BillingResponses.of(zze.zzb(response, "BillingClient"), zze.zzh(response, "BillingClient"));
                consumeListener.getClass();
                return null;
            }
        }
    }
}
