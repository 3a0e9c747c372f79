/*
 * Maps each of the ten RDEP schema versions to an integer id and the XSD file name that holds that
 * version's schema.
 */
package ec.gov.sri.dimm.rdep.validacion.utils;

public enum SchemaVersion {

	VERSION_01(1, "rdepv1.xsd"),
	VERSION_02(2, "rdepv2.xsd"),
	VERSION_03(3, "rdepv3.xsd"),
	VERSION_04(4, "rdepv4.xsd"),
	VERSION_05(5, "rdepv5.xsd"),
	VERSION_06(6, "rdepv6.xsd"),
	VERSION_07(7, "rdepv7.xsd"),
	VERSION_08(8, "rdepv8.xsd"),
	VERSION_09(9, "rdepv9.xsd"),
	VERSION_10(10, "rdepv10.xsd");
	
	/**
	 * Version number; each constant's id matches the number in its file name.
	 */
	private int id;
	private String fileName;
	
	SchemaVersion(int id, String fileName) {
		this.id = id;
		this.fileName = fileName;
	}
	
	public int getId() {
		return this.id;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
}
