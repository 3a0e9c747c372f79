package ec.gov.sri.dimm.rdep.validacion;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Porcentaje de la exoneración por discapacidad para un rango de grado de discapacidad, en un año.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdepCatalogoItemExoDis {

	/**
	 * All values kept as text. RdepCatalogosManager parses anio as an integer and the ranges and
	 * porcentaje as doubles, so each must be numeric.
	 */
	@XmlAttribute
	private String id;
	@XmlAttribute
	private String anio;
	@XmlAttribute
	private String valorInicial;
	@XmlAttribute
	private String valorFinal;
	@XmlAttribute
	private String porcentaje;

	public String getId() {
		return id;
	}

	public String getAnio() {
		return anio;
	}

	public String getValorInicial() {
		return valorInicial;
	}

	public String getValorFinal() {
		return valorFinal;
	}

	public String getPorcentaje() {
		return porcentaje;
	}
}
