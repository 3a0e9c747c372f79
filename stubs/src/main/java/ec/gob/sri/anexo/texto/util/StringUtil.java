/*
 * Stand-in for SRI's annex text library's StringUtil.
 */
package ec.gob.sri.anexo.texto.util;

public class StringUtil {

	/** Verdadero si la cadena es nula o está vacía. */
	public static boolean isNullOrEmpty(String cadena) {
		return cadena == null || cadena.isEmpty();
	}
}
