/* Stand-in for SRI's annex-analysis library: a JAXB enum of the RDEP annex DTOs (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Beneficio de Galápagos del trabajador; el valor en el XML es el nombre de la constante.
 */
@XmlType(name = "benGalpgType")
@XmlEnum
public enum BenGalpgType {

	SI, NO;

	public String value() {
		return name();
	}

	public static BenGalpgType fromValue(String v) {
		return valueOf(v);
	}
}
