/* Stand-in for SRI's annex-analysis library: check of one field of the 2016 solidarity contribution. */
package ec.gov.sri.anexo.rdep.analisis.validadores.v01.contribucion;

import ec.gov.sri.anexo.rdep.analisis.dto.v01.ContribucionType;

/**
 * Contribución retenida por otros empleadores: con la asumida por ellos, no supera la contribución a pagar.
 */
public class ValidadorContribucionRetenidaOtros extends Validador {

	@Override
	protected String validar(ContribucionType c) {
		return ceroSiNulo(c.getContrAsuOtrEmpl()).add(ceroSiNulo(c.getContrRetOtrEmpl())).compareTo(ceroSiNulo(c.getContrPag())) > 0
				? "La contribución retenida por otros empleadores (contrRetOtrEmpl) más la asumida por ellos no puede superar la"
						+ " contribución a pagar" : null;
	}
}
