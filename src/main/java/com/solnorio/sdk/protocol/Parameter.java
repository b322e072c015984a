/*
 * Holds a name-value pair that sorts and compares by name first and value second.
 */
package com.solnorio.sdk.protocol;

import java.io.Serializable;

/**
 * <h3>请求参数</h3>
 */
public final class Parameter implements Serializable, Comparable<Object> {

	private static final long serialVersionUID = 2721340807561333705L;

	/**
	 * @return 先按名称比较，再按值比较
	 */
	private int compareWith(Parameter parameter) {
		
		int result = name.compareTo(parameter.name);
		if(result == 0){
			
			result = value.compareTo(parameter.value);
		}
		return result;
	}
	
	private String name;
	private String value;
	
	/**
	 * Leaves name and value null, and compareTo and equals then throw until they are set.
	 */
	public Parameter() {
		
		
	}
	
	private Parameter(String name, String value) {
		
		this.name = name;
		this.value = value;
	}
	
	private String getName() {
		
		return name;
	}
	
	private void setName(String name) {
		
		this.name = name;
	}
	
	private String getValue() {
		
		return value;
	}
	
	private void setValue(String value) {
		
		this.value = value;
	}
	
	/**
	 * Casts without checking, so a non-Parameter argument throws ClassCastException; name and
	 * value must be non-null. Ordering is plain String order: ('a','2') against ('a','10')
	 * compares '2' with '1' and returns a positive number, so '10' sorts first.
	 */
	@Override
	public final int compareTo(Object object) {
		
		Parameter parameter = (Parameter)object;
		int result = name.compareTo(parameter.name);
		if(result == 0){
			
			result = value.compareTo(parameter.value);
		}
		return result;
	}
	
	@Override
	public final boolean equals(Object object) {
		
		boolean result = false;
		if(object != null){
			
			if(this == object){
				result = true;
			} else if(object instanceof Parameter){
				
				Parameter parameter = (Parameter)object;
				// Agrees with compareTo: two parameters are equal exactly when both name and value
				// are equal.
				if(name.equals(parameter.name) && value.equals(parameter.value)){
					result = true;
				}
			}
		}
		return result;
	}

	@Override
	public final String toString() {

		return new StringBuilder()
		.append("Parameter [name=")
		.append(name)
		.append(", value=")
		.append(value)
		.append("]")
		.toString();
	}
}
