/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Contribución asumida por otros empleadores: no supera la contribución a pagar.
 */
public class ValidadorContribucionAsumidaOtros extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return ceroSiNulo(c.getContrAsuOtrEmpl()).compareTo(ceroSiNulo(c.getContrPag())) > 0
				? "La contribución asumida por otros empleadores (contrAsuOtrEmpl) no puede superar la contribución a pagar" : null;
	}
}
