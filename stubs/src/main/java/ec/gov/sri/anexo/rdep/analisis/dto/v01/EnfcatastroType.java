/* Stand-in for SRI's annex-analysis library: a JAXB enum of the RDEP annex DTOs (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Enfermedad catastrófica del trabajador; el valor en el XML es el nombre de la constante.
 */
@XmlType(name = "enfcatastroType")
@XmlEnum
public enum EnfcatastroType {

	SI, NO;

	public String value() {
		return name();
	}

	public static EnfcatastroType fromValue(String v) {
		return valueOf(v);
	}
}
