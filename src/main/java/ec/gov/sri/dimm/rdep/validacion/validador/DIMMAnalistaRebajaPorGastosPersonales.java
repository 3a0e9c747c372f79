/*
 * Reuses the inherited rebate-for-personal-expenses analysis, pointing its data lookups at an
 * XPath reader over the DIMM annex.
 */
package ec.gov.sri.dimm.rdep.validacion.validador;

import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.AnalistaRebajaPorGastosPersonales;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

public class DIMMAnalistaRebajaPorGastosPersonales extends AnalistaRebajaPorGastosPersonales {

	/**
	 * Each call wraps the annex from DIMMAnexoRdep.getInstance(null) in a fresh XPathGestor.
	 */
	@Override
	protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() {
		return new XPathGestor(DIMMAnexoRdep.getInstance(null));
	}

}
