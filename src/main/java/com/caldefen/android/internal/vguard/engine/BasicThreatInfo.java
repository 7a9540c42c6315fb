package com.caldefen.android.internal.vguard.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldefen.android.BasicThreatInfoCreator;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Holds basic threat information, such as
 * <ol>
 * <li>Threat class</li>
 * <li>Threat name</li>
 * <li>Threat information</li>
 * </ol>
 */
public class BasicThreatInfo implements Parcelable {
	private static final byte[] lookupBytes = {
		26, 73, -71, -26, 11, 1, -22, -13, 10, -58, 32, -20, 9, -9, -66, -35, 66, 11, 1, -22, -13, 10, -47, 10, 3, -17, -52, -35, 66, 11, 1, -22, -13, 10, -52, 28, -17, 0, -62, -35, 66, 11, 1, -22, -13, 10, -45, 8, -7, -1, -19, -3, -11, -37, -14, -19, -35
	};

	/** Decodes an obfuscated string from {@link #lookupBytes}. */
	private static String decodeString(int length, int pos, int c) {
		// Each output byte is the previous one plus a table entry plus 9, cut to 8 bits. The
		// result has 18 - length*5 bytes, so length above 3 gives a negative size.
		int b = pos * 75 + 9;
		byte[] s = new byte[18 - length * 5];
		for (int i = 0; i < s.length; i++) {
			if (i > 0) {
				b += BasicThreatInfo.lookupBytes[c * 12 + i + 3] + 9;
			}
			s[i] = (byte) b;
		}
		// This constructor puts each byte in the low half of a char, with the high byte 0.
		return new String(s, 0);
	}

	/**
	 * Android looks up this static field by name when it recreates the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new BasicThreatInfoCreator();

	/** Threat class */
	@Expose
	@SerializedName(value = "mThreatClass")
	private String threatClass;

	/** Threat name */
	@Expose
	@SerializedName(value = "mThreatName")
	private String threatName;

	/** Threat information */
	@Expose
	@SerializedName(value = "mThreatInfo")
	private String threatInfo;
	/** Threat package */
	@Expose
	@SerializedName(value = "mThreatPackageID")
	private String threatPackage;

	/**
	 * Fields are read in the order class, info, name, package. This must match writeToParcel
	 * exactly, or the values land in the wrong fields.
	 */
	public BasicThreatInfo(Parcel parcel) {
		this.threatClass = parcel.readString();
		this.threatInfo = parcel.readString();
		this.threatName = parcel.readString();
		this.threatPackage = parcel.readString();
	}

	/**
	 * The package stays null with this constructor. Passing a null argument throws
	 * NullPointerException from intern().
	 */
	public BasicThreatInfo(String threatClass, String threatName, String threatInfo) {
		this.threatClass = threatClass.intern();
		this.threatName = threatName.intern();
		this.threatInfo = threatInfo.intern();
	}

	/**
	 * Constructor
	 * 
	 * @param threatClass Threat class
	 * @param threatName Threat name
	 * @param threatInfo Threat information
	 * @param threatPackage Threat package
	 * 
	 */
	public BasicThreatInfo(String threatClass, String threatName, String threatInfo, String threatPackage) {
		// All four arguments must be non-null, because each one is interned.
		this.threatClass = threatClass.intern();
		this.threatName = threatName.intern();
		this.threatInfo = threatInfo.intern();
		this.threatPackage = threatPackage.intern();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Get the threat class
	 * 
	 * @return Threat class
	 * 
	 */
	public String getThreatClass() {
		return threatClass;
	}

	/**
	 * Get threat information
	 * 
	 * @return Threat information
	 * 
	 */
	public String getThreatInfo() {
		return threatInfo;
	}

	/**
	 * Get threat name
	 * 
	 * @return Threat name
	 * 
	 */
	public String getThreatName() {
		return threatName;
	}

	/**
	 * Get threat package name
	 * 
	 * @return threat package name
	 */
	public String getThreatPackage() {
		return threatPackage;
	}

	/**
	 * Set threat class
	 * 
	 */
	public void setThreatClass(String threatClass) {
		// Setters store the value as given, without interning, and accept null.
		this.threatClass = threatClass;
	}

	/**
	 * Set threat information
	 * 
	 */
	public void setThreatInfo(String threatInfo) {
		this.threatInfo = threatInfo;
	}

	/**
	 * Set threat name
	 * 
	 */
	public void setThreatName(String threatName) {
		this.threatName = threatName;
	}

	/**
	 * Set threat package name
	 */
	public void setThreatPackage(String threatPackage) {
		this.threatPackage = threatPackage;
	}

	@Override
	public String toString() {
		byte[] arrayOfByte = BasicThreatInfo.lookupBytes;
		// The four decoded pieces separate the fields. A null field shows up as "null" in the
		// string.
		return (decodeString(arrayOfByte[5], arrayOfByte[5], arrayOfByte[37]).intern() + threatClass + decodeString(
				arrayOfByte[5], arrayOfByte[37], arrayOfByte[5]).intern() + threatName + decodeString(arrayOfByte[5],
				arrayOfByte[37], (byte) (arrayOfByte[37] + 2)).intern()
				+ threatInfo + decodeString(arrayOfByte[37], arrayOfByte[37], arrayOfByte[24]).intern() + threatPackage)
				.intern();
	}

	/**
	 * The write order must match the order the Parcel constructor reads.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.threatClass);
		parcel.writeString(this.threatInfo);
		parcel.writeString(this.threatName);
		parcel.writeString(this.threatPackage);
	}
}
