package ec.gov.sri.dimm.rdep.validacion;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Límite de un tipo de gasto personal o exoneración (tipoDenominacion: id de TiposGasto) entre dos años;
 * limiteDiferenciado es GENERAL o CATASTROFICA (enfermedad catastrófica).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdepCatalogoItemLimiteValidacion {

	/**
	 * Kept as text. The manager parses the years with Integer.parseInt and the limit with new
	 * BigDecimal, so they must be numeric. The year range is inclusive at both ends.
	 */
	@XmlAttribute
	private String anioInicial;
	@XmlAttribute
	private String anioFinal;
	@XmlAttribute
	private String tipoDenominacion;
	@XmlAttribute
	private String limiteDiferenciado;
	@XmlAttribute
	private String limiteValidacion;

	public String getAnioInicial() {
		return anioInicial;
	}

	public String getAnioFinal() {
		return anioFinal;
	}

	public String getTipoDenominacion() {
		return tipoDenominacion;
	}

	public String getLimiteDiferenciado() {
		return limiteDiferenciado;
	}

	public String getLimiteValidacion() {
		return limiteValidacion;
	}
}
