/*
 * Holds one detail entry as five separate strings: label, value, unit, note and remark. Each has a
 * plain getter and setter with no checks or defaults, so any field never set stays null.
 */
package com.ixsara.deayouonline.model;

public class DetailBean {
	private String label;
	private String value;
	private String unit;
	private String note;
    private String remark;
    
    public String getLabel() {
 		return label;
 	}

 	public void setLabel(String label) {
 		this.label = label;
 	}

    public String getValue() {
 		return value;
 	}

 	public void setValue(String value) {
 		this.value = value;
 	}
 	
 	public String getUnit() {
         return unit;
     }
 
     public void setUnit(String unit) {
         this.unit = unit;
     }
     
     public String getNote() {
 		return note;
 	}

 	public void setNote(String note) {
 		this.note = note;
 	}

 	public String getRemark() {
 		return remark;
 	}

 	public void setRemark(String remark) {
 		this.remark = remark;
 	}
}
