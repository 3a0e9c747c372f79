/*
 * Stand-in for the DIMM host program's DimmCoreUtilsCommon: date formats.
 */
package ec.gov.sri.dimm.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DimmCoreUtilsCommon {

	/** Fecha con formato dd/MM/yyyy. */
	public static String getShortFormat(Date fecha) {
		return new SimpleDateFormat("dd/MM/yyyy").format(fecha);
	}
}
