package ec.gov.sri.dimm.rdep.validacion;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Canasta familiar básica con que se calcula la rebaja por gastos personales del año.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdepCatalogoItemCanasta {

	/**
	 * Both values are XML attributes and stay null when missing. RdepCatalogosManager calls
	 * getAnio().toString(), so every row needs anio.
	 */
	@XmlAttribute
	private Integer anio;
	@XmlAttribute
	private BigDecimal valor;

	public Integer getAnio() {
		return anio;
	}

	public BigDecimal getValor() {
		return valor;
	}
}
