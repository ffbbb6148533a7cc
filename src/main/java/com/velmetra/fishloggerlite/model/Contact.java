/*
 * Plain holder for one contact: an id plus name, phone, email, address, website and notes strings,
 * each with a getter and setter. There is no constructor with arguments and no cursor mapping, so
 * callers fill an instance field by field. Until then every string is null and the id is 0.
 */
package com.velmetra.fishloggerlite.model;

public class Contact {

	private long id;
	private String name;
	private String phone;
	private String email;
	private String address;
	private String website;
	private String notes;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public long getId() {
		return id;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}
	
}
