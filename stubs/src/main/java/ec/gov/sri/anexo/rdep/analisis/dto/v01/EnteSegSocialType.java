/* Stand-in for SRI's annex-analysis library: a JAXB enum of the RDEP annex DTOs (dto.v01). */
package ec.gov.sri.anexo.rdep.analisis.dto.v01;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Ente de seguridad social, con los nombres de EnteSegSocialEnum; el valor en el XML es el nombre de la constante.
 */
@XmlType(name = "enteSegSocialType")
@XmlEnum
public enum EnteSegSocialType {

	IESS, ISSFA_ISSPOL;

	public String value() {
		return name();
	}

	public static EnteSegSocialType fromValue(String v) {
		return valueOf(v);
	}
}
