/*
 * Settings for rendering the week view, compared as a value: equals checks all seven fields and
 * hashCode folds the same seven, so equal configs hash alike. toString prints weekMode through
 * LayoutMode.modeName rather than as a number.
 */
package app.timetable2;

import app.neo.util.TimetableUtils;

import enums.LayoutMode;

import enums.LayoutMode;
import hashing.HashUtils;

import java.util.Set;

public final class WeekViewConfig {
	public int fontSize;
	/**
	 * Both pixel dimensions start at -1, and weekMode starts at 1.
	 */
	public int heightPx = -1;
	public int weekMode = 1;
	public Set timetablesFilter;
	public int widthPx = -1;
	public boolean transparentBackground = false;
	public boolean darkColor = false;

	public WeekViewConfig(){
	}

	@Override
	public String toString(){
		int a = fontSize; int b = heightPx; int c = widthPx; int d = weekMode; Object e = timetablesFilter; boolean f = transparentBackground; boolean g = darkColor;
		return "WeekViewConfig(fontSize=" + a + ", heightPx=" + b + ", widthPx=" + c + ", weekMode=" + LayoutMode.modeName(d) + ", timetablesFilter=" + e + ", transparentBackground=" + f + ", darkColor=" + g + ")";
	}

	@Override
	public int hashCode(){
		// All fields are mutable and feed the hash, so changing one after the object is stored in
		// a hash set or used as a map key leaves it in the wrong bucket. A null timetablesFilter
		// contributes 0.
		return Boolean.hashCode(this.darkColor) + HashUtils.combine(this.transparentBackground, 31 * (31 * (31 * (31 * (31 * Integer.hashCode(fontSize) + Integer.hashCode(heightPx)) + Integer.hashCode(widthPx)) + LayoutMode.hashMode(weekMode)) + (this.timetablesFilter == null ? 0 : this.timetablesFilter.hashCode())), 31);
	}

	@Override
	public boolean equals(Object other){
		if(this == other){
			return true;
		}else if(!(other instanceof WeekViewConfig)){
			return false;
		}
		
		WeekViewConfig weekViewConfig = ((WeekViewConfig) other);
		if(this.fontSize != weekViewConfig.fontSize){
			return false;
		}else if(this.heightPx != weekViewConfig.heightPx){
			return false;
		}else if(this.widthPx != weekViewConfig.widthPx){
			return false;
		}else if(this.weekMode != weekViewConfig.weekMode){
			return false;
		}else if(!TimetableUtils.areEqual(this.timetablesFilter, weekViewConfig.timetablesFilter)){
			return false;
		}else if(this.transparentBackground != weekViewConfig.transparentBackground){
			return false;
		}else if(this.darkColor != weekViewConfig.darkColor){
			return false;
		}
		return true;
	}
}
