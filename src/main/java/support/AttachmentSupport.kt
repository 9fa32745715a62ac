package support

import settings.AppSettings

/**
 * Whether attachments up to 10 MiB (instead of 3 MiB) are synced: with the sync package (or the VIP
 * package unless [excludeVip]), from the purchase state the billing code stores.
 */
fun hasLargeAttachmentSupport(excludeVip: Boolean): Boolean = AppSettings.isSyncPackageOwned(excludeVip)
