package ec.gov.sri.dimm.rdep.validacion;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Fila de la tabla del impuesto a la renta de un año: desde (fraccBasica), hasta (excesoHasta), impuesto sobre
 * la fracción básica y porcentaje sobre el excedente.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdepCatalogoItemDatoIR {

	/**
	 * A primitive int, so a row without anio reads as year 0. The Double amounts stay null when
	 * absent.
	 */
	@XmlAttribute
	private int anio;
	@XmlAttribute
	private Double fraccBasica;
	@XmlAttribute
	private Double excesoHasta;
	@XmlAttribute
	private Double impFraccBasica;
	@XmlAttribute
	private Double porImpFraccExe;

	public int getAnio() {
		return anio;
	}

	public Double getFraccBasica() {
		return fraccBasica;
	}

	public Double getExcesoHasta() {
		return excesoHasta;
	}

	public Double getImpFraccBasica() {
		return impFraccBasica;
	}

	public Double getPorImpFraccExe() {
		return porImpFraccExe;
	}
}
