/* Stand-in for SRI's annex-analysis library: a JAXB enum of the RDEP annex DTOs (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo de identificación del trabajador (C: cédula, P: pasaporte); el valor en el XML es el nombre de la constante.
 */
@XmlType(name = "tipIdRetTyp")
@XmlEnum
public enum TipIdRetTyp {

	C, P;

	public String value() {
		return name();
	}

	public static TipIdRetTyp fromValue(String v) {
		return valueOf(v);
	}
}
