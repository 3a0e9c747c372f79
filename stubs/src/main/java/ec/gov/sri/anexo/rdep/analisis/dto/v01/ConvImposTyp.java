/* Stand-in for SRI's annex-analysis library: a JAXB enum of the RDEP annex DTOs (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Aplicación de convenio para evitar la doble imposición (NA: no aplica); el valor en el XML es el nombre de la constante.
 */
@XmlType(name = "convImposTyp")
@XmlEnum
public enum ConvImposTyp {

	SI, NO, NA;

	public String value() {
		return name();
	}

	public static ConvImposTyp fromValue(String v) {
		return valueOf(v);
	}
}
