/*
 * Holds a single codigo attribute that JAXB fills through the field; with no setter, values come
 * only from unmarshalling.
 */
package ec.gov.sri.dimm.rdep.validacion;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * País de residencia por su código.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdepCatalogoItemPais {

	@XmlAttribute
	private String codigo;

	public String getCodigo() {
		return codigo;
	}
}
