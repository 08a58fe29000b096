/*
 * Plain holder for one bottom bar entry: a label, a default flag, and the two int icon fields
 * selecticon and normalicon.
 */
package com.quavero.hotelmanager.beans;

public class BottomBarItem
{
	/**
	 * An item built without setters has a null label, isdefault false, and both icon ints at 0, so
	 * a caller cannot tell an unset icon from the value 0.
	 */
	private  boolean isdefault = false;
	private  String label = null;
	private  int    selecticon = 0;
	private   int    normalicon = 0;
	
	public boolean isIsdefault() {
		return isdefault;
	}
	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}
	
	public int getSelecticon() {
		return selecticon;
	}
	public void setSelecticon(int selecticon) {
		this.selecticon = selecticon;
	}
	public int getNormalicon() {
		return normalicon;
	}
	public void setNormalicon(int normalicon) {
		this.normalicon = normalicon;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	
}
