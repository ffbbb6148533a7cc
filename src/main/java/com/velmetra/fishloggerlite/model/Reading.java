/*
 * Holds a label and three nullable Integer values, read through getters only.
 */
package com.velmetra.fishloggerlite.model;

public class Reading {

private String label;
private Integer first;
private Integer second;
private Integer third;

public Reading()
{
}

/**
 * Parameters arrive as label, third, first, second, and each goes into the field of the same name,
 * so callers must pass third before first.
 */
public Reading(String label, Integer third, Integer first, Integer second)
{
	this.label = label;
	this.first = first;
	this.second = second;
	this.third = third;
}

public String getLabel() {
	return label;
}

public Integer getFirst() {
	return first;
}

public Integer getSecond() {
	return second;
}

public Integer getThird() {
	return third;
}

}
