/* Stand-in for SRI's annex-analysis library: a JAXB enum of the RDEP annex DTOs (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo de empleador, con los nombres de TipoEmpleadorEnum; el valor en el XML es el nombre de la constante.
 */
@XmlType(name = "tipoEmpleadorType")
@XmlEnum
public enum TipoEmpleadorType {

	PRIVADO_MIXTO, PUBLICO;

	public String value() {
		return name();
	}

	public static TipoEmpleadorType fromValue(String v) {
		return valueOf(v);
	}
}
