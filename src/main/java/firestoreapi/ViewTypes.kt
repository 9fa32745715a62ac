package firestoreapi

/**
 * A view type whose bits 24 to 30 hold [high] (an id of at most 7 bits) and whose low 24 bits come
 * from [viewType], as the shared view type pool of the timetable adapters hands them out. For
 * example, (5, 0x03000007) gives 0x05000007.
 */
fun combineViewType(high: Int, viewType: Int): Int = (high and 0x7f shl 24) or (viewType and 0xffffff)
