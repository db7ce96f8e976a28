/*
 * Carries one member's profile: contact details, address lines, city, blood group and profession,
 * plus a spouse and up to three children, each with name, date of birth and blood group.
 * UserListAdapter shows name, blood group and profession on a row. When the row is tapped, it puts
 * the whole object in a Bundle, which is why the class is Serializable. Every field's value must
 * be serializable at run time for that hand-off to work, and the Object-typed fields do not
 * enforce this.
 */
package com.alsato.Dao.users;

import java.io.Serializable;

/**
 * One member of the getUserList answer. The Object-typed fields may be null; UserDetailActivity
 * casts them to String.
 */
public class Datum implements Serializable {

	private String id;
	private String name;
	private String email;
	private String dob;
	private String phone;
	/**
	 * Declared as Object rather than String, so callers must cast it before using it as text.
	 */
	private Object homePhone;
	private String bloodGroup;
	private String profession;
	private String address1;
	private String address2;
	private String address3;
	private String city;
	private String spouceName;
	private Object spouceMobile;
	private Object spouceDob;
	private String spouceBloodGroup;
	private String child1Name;
	private Object child1Dob;
	private String child1BloodGroup;
	private String child2Name;
	private Object child2Dob;
	private String child2BloodGroup;
	private String child3Name;
	private Object child3Dob;
	private String child3BloodGroup;

	/**
	 * The id also names the member's photo: UserListAdapter loads GlobalField.userimage followed
	 * by the id and ".png".
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getDob() {
		return dob;
	}

	public String getPhone() {
		return phone;
	}

	public Object getHomePhone() {
		return homePhone;
	}

	public String getBloodGroup() {
		return bloodGroup;
	}

	public String getProfession() {
		return profession;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getCity() {
		return city;
	}

	public String getSpouceName() {
		return spouceName;
	}

	public Object getSpouceMobile() {
		return spouceMobile;
	}

	public Object getSpouceDob() {
		return spouceDob;
	}

	public String getSpouceBloodGroup() {
		return spouceBloodGroup;
	}

	public String getChild1Name() {
		return child1Name;
	}

	public Object getChild1Dob() {
		return child1Dob;
	}

	public String getChild1BloodGroup() {
		return child1BloodGroup;
	}

	public String getChild2Name() {
		return child2Name;
	}

	public Object getChild2Dob() {
		return child2Dob;
	}

	public String getChild2BloodGroup() {
		return child2BloodGroup;
	}

	public String getChild3Name() {
		return child3Name;
	}

	public Object getChild3Dob() {
		return child3Dob;
	}

	public String getChild3BloodGroup() {
		return child3BloodGroup;
	}
}
