/*
 * Makes the inherited AnalistaBaseImponible read the annex through the shared DIMMAnexoRdep.
 */
package ec.gov.sri.dimm.rdep.validacion.validador;

import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.AnalistaBaseImponible;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

public class DIMMAnalistaBaseImponible extends AnalistaBaseImponible {

	/**
	 * Passing null leaves the shared file untouched, so it must be set before the analysis runs.
	 */
	protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() {
		return new XPathGestor(DIMMAnexoRdep.getInstance(null));
	}

}
