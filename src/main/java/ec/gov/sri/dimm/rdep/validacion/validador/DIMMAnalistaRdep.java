/*
 * Runs the inherited RDEP analysis but makes it read annex data through an XPath-backed reader
 * instead of the persistence store.
 */
package ec.gov.sri.dimm.rdep.validacion.validador;

import ec.gov.sri.anexo.ice.recepcion.ejb.session.GestorPersistenciaTemporalLocal;
import ec.gov.sri.anexo.rdep.analisis.semantico.v01.AnalistaRdep;
import ec.gov.sri.dimm.rdep.validacion.validador.dto.DIMMAnexoRdep;

public class DIMMAnalistaRdep extends AnalistaRdep {

	/**
	 * A new XPathGestor is built on each call, over the annex returned by
	 * DIMMAnexoRdep.getInstance(null).
	 */
	protected GestorPersistenciaTemporalLocal getGestorPersistenciaTemporal() {
		return new XPathGestor(DIMMAnexoRdep.getInstance(null));
	}

}
