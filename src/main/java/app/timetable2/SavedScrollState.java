/*
 * Value pair of a vertical scroll position and the time it was saved, with equals and hashCode
 * over both fields.
 */
package app.timetable2;

public final class SavedScrollState {

	public final long timestamp;
	public final int scrollPosition;

	/**
	 * Arguments come position first, the reverse of the field order. ScrollRestoreListener
	 * compares timestamp with System.currentTimeMillis(), so it is read as milliseconds.
	 */
	public SavedScrollState(int scrollPosition, long timestamp) {
		this.timestamp = timestamp;
		this.scrollPosition = scrollPosition;
	}

	@Override
	public String toString(){
		long a = timestamp; int b = scrollPosition;
		return "SavedScrollState(timestamp=" + a + ", scrollPosition=" + b + ")";
	}

	@Override
	public int hashCode(){
		return 31 * Long.hashCode(timestamp) + Integer.hashCode(scrollPosition);
	}

	@Override
	public boolean equals(Object other){
		if(this == other){
			return true;
		}else if(!(other instanceof SavedScrollState)){
			return false;
		}
		
		SavedScrollState savedScrollState = ((SavedScrollState) other);
		if(this.timestamp != savedScrollState.timestamp){
			return false;
		}else if(this.scrollPosition != savedScrollState.scrollPosition){
			return false;
		}
		return true;
	}
}
